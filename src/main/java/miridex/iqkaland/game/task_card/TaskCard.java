/*
 * Builds the deck of task cards for the board game. getPack asks create for one card per index
 * from 0 to 57 and shuffles the list. create configures each card through a chain of setters that
 * fill the public fields the game screens read: task type, picture, instruction and outcome texts,
 * speech clips, and the reward and penalty. In any game type other than SINGLE, several cards swap
 * their step-based reward or penalty, and the matching texts and clips, for THROW_AGAIN or
 * MISS_A_ROUND. The nested enums turn a card's settings into resources and objects: ShownImage
 * gives drawable ids, and DragTaskType and FullScreenTaskType construct the interactive task for
 * the card.
 */
package miridex.iqkaland.game.task_card;

import java.util.ArrayList;
import java.util.Collections;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.graphics.drag_tasks.CastleImageDragTask;
import miridex.iqkaland.graphics.drag_tasks.CastleWindowDragTask;
import miridex.iqkaland.graphics.drag_tasks.CupboardItemsDragTask;
import miridex.iqkaland.graphics.drag_tasks.DragTask;
import miridex.iqkaland.graphics.drag_tasks.DragonTask;
import miridex.iqkaland.graphics.drag_tasks.DropBackFishTask;
import miridex.iqkaland.graphics.drag_tasks.FishDragTask;
import miridex.iqkaland.graphics.drag_tasks.FlowerDragTask;
import miridex.iqkaland.graphics.drag_tasks.FlowerPlantDragTask;
import miridex.iqkaland.graphics.drag_tasks.LadderDragTask;
import miridex.iqkaland.graphics.drag_tasks.PancakeDragTask;
import miridex.iqkaland.graphics.drag_tasks.ShipWindowDragTask;
import miridex.iqkaland.graphics.drag_tasks.TableSettingTask;
import miridex.iqkaland.graphics.drag_tasks.TowerTask;
import miridex.iqkaland.graphics.drag_tasks.TreasureChestTask;
import miridex.iqkaland.graphics.fullscreen_tasks.Box;
import miridex.iqkaland.graphics.fullscreen_tasks.ChooseRightHands;
import miridex.iqkaland.graphics.fullscreen_tasks.FindTheDifference;
import miridex.iqkaland.graphics.fullscreen_tasks.FullScreenTask;
import miridex.iqkaland.graphics.fullscreen_tasks.HideEgg;
import miridex.iqkaland.graphics.fullscreen_tasks.MazeTask;
import miridex.iqkaland.graphics.fullscreen_tasks.MemoryPlaySingle;
import miridex.iqkaland.graphics.fullscreen_tasks.SignLanguage;
import miridex.iqkaland.graphics.fullscreen_tasks.Swamp;

/**
 * One task card. Its fields are public and read directly by callers, while the constructor and
 * most setters are private, so from outside a card can only be obtained through create or getPack.
 * Each setter returns this so create can chain the calls. Every setter writes a different field,
 * so the order of calls inside a chain does not change the result.
 */
public class TaskCard {
    /**
     * Number of indices create handles. getPack loops from 0 to 57, and create has a case for each
     * of these 58 values, so a pack holds no null entries. Adding a card needs both a new case and
     * a higher count. If only the case is added, getPack never reaches it. If only the count is
     * raised, create returns null for the new index.
     */
    public static final int TASK_CARD_COUNT = 58;

    /**
     * Appended to the success and fail texts so every card ends its outcome message with the same
     * prompt to tap the card and continue. Some cases spell out the same sentence inline instead,
     * which gives identical text.
     */
    private static final String continueStr = "\n\nKoppints a kártyára a játék folytatásához!";

    /**
     * Set once at construction from create's switch value. The shuffle in getPack reorders the
     * list but does not change this value, so it still identifies which task a card holds even
     * though its list position no longer matches.
     */
    public final int index;
    /**
     * Decides how the card is played and is read by hasTurtleButton. A FULL_SCREEN card also needs
     * fullScreenTaskType set, and a DRAG card needs dragTaskType set, because createFullScreenTask
     * and createDragTask return null for NONE.
     */
    public TaskType taskType;
    /**
     * Defaults to NONE, for which getRes and both background getters return 0. Full-screen cards
     * never call setShownImage, so they keep this default.
     */
    public ShownImage shownImage = ShownImage.NONE;
    /**
     * Both default to NONE. Only one of the two is set on a given card, matching its taskType:
     * full-screen cards set the first, drag cards the second.
     */
    public FullScreenTaskType fullScreenTaskType = FullScreenTaskType.NONE;
    public DragTaskType dragTaskType = DragTaskType.NONE;
    /**
     * Used by CHOOSE_LEFT_OR_RIGHT cards: true means the correct answer is the left side. Among
     * the cards create builds, only card 26 sets it to true; cards 25, 27, 28, 42 and 43 set
     * false, the same as the default.
     */
    public boolean left = false;
    /**
     * Reward and penalty both default to NONE. Cards 0 and 1 never set a penalty, so failing them
     * costs nothing. Many other cards set Punishment.NONE explicitly, which matches the default.
     */
    public Reward reward = Reward.NONE;
    public Punishment punishment = Punishment.NONE;
    /**
     * Instruction shown before the task. The two after-texts report the outcome in words,
     * including how far to move, so a change to reward or punishment on a card also needs its
     * after-text and speech clip changed to stay consistent.
     */
    public String beforeText;
    public String afterTextSuccess;
    public String afterTextFail;
    /**
     * Ids of raw audio resources for the spoken instruction and for the success and fail messages.
     * An id that is never set stays at Java's int default of 0.
     */
    public int taskSpeechRes;
    public int successSpeechRes;
    public int failSpeechRes;
    /**
     * Set only for CHOOSE_NUMBER cards (29 and 30). Card 29 stores 1 although its fail text names
     * seven hands, so the value is not the count itself; how it maps to a choice is up to the code
     * that reads the field.
     */
    public int rightNumberIndex;

    /**
     * Filled only for the cupboard cards (44 and 45) through setCupboardItems. createDragTask
     * passes it straight to CupboardItemsDragTask. For the other cards create builds it stays
     * null.
     */
    private CupboardItem[] cupboardItems;

    /**
     * Private, so every card comes from create. Index and task type are the only values fixed
     * here; all others keep their field defaults until a setter changes them.
     */
    private TaskCard(int index, TaskType taskType) {
        this.index = index;
        this.taskType = taskType;
    }

    /**
     * This setter and the other two speech setters are public, unlike most setters here, so code
     * outside the class can replace a clip on a card that has already been built.
     */
    public TaskCard setTaskSpeechRes(int taskSpeechRes) {
        this.taskSpeechRes = taskSpeechRes;
        return this;
    }

    public TaskCard setSuccessSpeechRes(int successSpeechRes) {
        this.successSpeechRes = successSpeechRes;
        return this;
    }

    public TaskCard setFailSpeechRes(int failSpeechRes) {
        this.failSpeechRes = failSpeechRes;
        return this;
    }

    /**
     * Builds a new pack on every call. create runs again for each index, so random parts such as
     * the cupboard items are picked anew for each pack. The game type is passed to every card, so
     * the whole pack shares one single or multiplayer setup.
     */
    public static ArrayList<TaskCard> getPack(GameConstants.GameType gameType) {
        ArrayList<TaskCard> taskCards = new ArrayList<>();
        // Walks every index from 0 up to TASK_CARD_COUNT - 1. Since create covers exactly these
        // values, the list ends up with 58 cards, including the duplicate setups at 44/45 and at
        // 47/54/55.
        for (int i = 0; i < TASK_CARD_COUNT; i++)
            taskCards.add(create(i, gameType));

        // Uses Collections' default random source, so each pack comes out in a different order.
        // Callers should use a card's index field, not its list position, to tell which task it
        // is.
        Collections.shuffle(taskCards);

        return taskCards;
    }

    private static final String fail = "Sajnos nem sikerült megoldanod a feladatot.";
    /**
     * Builds the card for one index via a switch with no default branch. An index outside 0 to 57
     * matches no case, leaves taskCard null and returns null. Each call creates a new object, so
     * two calls with the same index give independent cards.
     */
    public static TaskCard create(int index, GameConstants.GameType gameType) {
        // Any game type other than SINGLE counts as multiplayer here. For example, card 2 in
        // SINGLE gets STEP_FORWARD_ONE and STEP_BACK_ONE, while in any other mode it gets
        // THROW_AGAIN and MISS_A_ROUND, with texts and clips chosen by the same flag.
        boolean single = gameType == GameConstants.GameType.SINGLE;

        // Stays null when the index matches no case, and that null is what create returns.
        TaskCard taskCard = null;

        // Reused by cards 25 and 51 to 53 as the single-player half of their success text.
        String goForward1 = "Lépj előre egyet!";

        // Audio ids reused by several cards. The first is chosen by card 2 in single mode; the
        // second by cards 5, 6, 35 and 51 to 53 in single mode.
        int task_go_forward_one = R.raw.ugyes_vagy_lepj_elore_egyet;
        int task_go_forward_one_easy = R.raw.ez_igen_lepj_elore_egyet;

        // Each case builds one card and ends with break. Cases 44/45 and 47/54/55 share a body, so
        // those indices give cards with the same settings but different index values.
        switch (index) {
            // NOTHING card: no interactive task is built, and the player acts out the verse from
            // the instruction. It sets no punishment, so the penalty stays NONE, and its reward is
            // one step in every game mode.
            case 0:
                taskCard = new TaskCard(index, TaskType.NOTHING)
                        .setShownImage(ShownImage.DRAGON)
                        .setBeforeText("A sárkány figyelmét elterelheted, ha énekelsz és táncolsz neki.\n" +
                                "Előre jobb kezedet, utána hátra,\n" +
                                "Előre bal kezedet utána rázzad.\n" +
                                "Utána ugibugi, utána forgás,\n" +
                                "Tapsolj egyet pajtás.")
                        .setAfterTextSuccess("Ez igen! Lépj előre egyet.\n\n" +
                                "Koppints a kártyára a játék folytatásához!")
                        .setAfterTextFail("Sajnos nem sikerült megoldanod a feladatot.\n\n" +
                                "Koppints a kártyára a játék folytatásához!")
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setTaskSpeechRes(R.raw.sing_to_dragon)
                        .setSuccessSpeechRes(R.raw.ez_igen_lepj_elore_egyet)
                        .setFailSpeechRes(R.raw.cannot_solve_the_task);
                break;
            // Another NOTHING card with a spoken rhyme. Its reward is two steps, and like card 0
            // it sets no punishment.
            case 1:
                taskCard = new TaskCard(index, TaskType.NOTHING)
                        .setShownImage(ShownImage.CASTLE)
                        .setBeforeText("A kastély kapuja varázsigére nyílik. Ismételd:\n" +
                                "Itt a kezem jobb és bal,\n" +
                                "Összeverem, megszólal.\n" +
                                "Itt a kezem bal és jobb,\n" +
                                "Most kell vele tapsolnod.\n" +
                                "")
                        .setAfterTextSuccess("A kapu kinyílt, lépj előre kettőt.\n\n" +
                                "Koppints a kártyára a játék folytatásához!")
                        .setAfterTextFail("Sajnos nem sikerült megoldanod a feladatot.\n\n" +
                                "Koppints a kártyára a játék folytatásához!")
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setTaskSpeechRes(R.raw.mondoka)
                        .setSuccessSpeechRes(R.raw.a_kapu_kinyilt)
                        .setFailSpeechRes(R.raw.cannot_solve_the_task);
                break;
            // Boxing task, built as Box by createFullScreenTask. Reward, penalty, both after-texts
            // and both outcome clips all switch on single, so the four values stay consistent
            // within either mode.
            case 2:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("Meg kell őrizned az erőd! Gyakorold az ökölvívást! Jobb kézzel a kék, bal kézzel a piros zsákra üthetsz!")
                        .setAfterTextSuccess((single ? "Ügyes vagy! Lépj előre egyet." : "Sikeres volt a felkészülés! Még egyszer dobhatsz.") +
                                continueStr)
                        .setAfterTextFail((single ? "Sajnos nem volt elég találatod. Lépj hátra egyet." : "Kimerítő volt a felkészülés. Pihenned kell, egyszer kimaradsz.")
                                + continueStr)
                        .setFullScreenTaskType(FullScreenTaskType.BOX)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN)
                        .setPunishment(single ? Punishment.STEP_BACK_ONE : Punishment.MISS_A_ROUND)
                        .setTaskSpeechRes(R.raw.gyakorold_az_okolvivast)
                        .setSuccessSpeechRes(single ? task_go_forward_one : R.raw.sikeres_volt_a_felkeszules)
                        .setFailSpeechRes(single ? R.raw.sajnos_nem_volt_eleg_talalatod : R.raw.kimerito_volt_a_felkeszules);
                break;
            // First of four memory cards (with 33, 56 and 57). They share texts, clips, reward and
            // penalty and differ only in the memory variant; this one maps to MemoryPlaySingle
            // with HANDS.
            case 3:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("A sárkány legyőzéséhez sziporkáznod kell. Élesítsd az eszed! " +
                                "Játssz memóriát! Találd meg a párokat egy percen belül.")
                        .setAfterTextSuccess("Megtaláltad a párokat, lépj előre egyet." + continueStr)
                        .setAfterTextFail("Nem sikerült megtalálnod az összes párt, lépj hátra egyet." + continueStr)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setFullScreenTaskType(FullScreenTaskType.MEMORY_0)
                        .setPunishment(Punishment.STEP_BACK_ONE)
                        .setTaskSpeechRes(R.raw.jatssz_memoriat)
                        .setSuccessSpeechRes(R.raw.megtalaltad_a_parokat)
                        .setFailSpeechRes(R.raw.nem_sikerult_megtalalnod);
                break;
            // Swamp task, mapped from STEP. In single mode it moves two steps either way;
            // otherwise success gives another throw and failure a missed round.
            case 4:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("Végzetes mocsárhoz érkeztél. Most úgy lépkedj, hogy jobb lábbal a kék, bal lábbal a piros kártyákra lépj. " +
                                "A nyíl mutatja, hogy a jobb vagy a bal lábbal lépj.")
                        .setAfterTextSuccess((single ? "Ez jól ment. Lépj előre kettőt." : "Ez jól ment. Még egyszer dobj.")
                                + continueStr)
                        .setAfterTextFail((single ? "Sajnos nem sikerült! Lépj hátra kettőt." : "Sajnos nem sikerült! Egyszer kimaradsz.")
                                + continueStr)
                        .setReward(single ? Reward.STEP_FORWARD_TWO : Reward.THROW_AGAIN)
                        .setPunishment(single ? Punishment.STEP_BACK_TWO : Punishment.MISS_A_ROUND)
                        .setFullScreenTaskType(FullScreenTaskType.STEP)
                        .setTaskSpeechRes(R.raw.vegzetes_mocsarhoz_erkeztel)
                        .setSuccessSpeechRes(single ? R.raw.ez_jol_ment_lepj_elore_kettot : R.raw.ez_jol_ment_meg_egyszer_dobj)
                        .setFailSpeechRes(single ? R.raw.sajnos_nem_sikerult_lepj_hatra_kettot : R.raw.sajnos_nem_sikerult_egyszer_kimaradsz);
                break;
            // Sign-language card that builds SignLanguage with variant 0. Failure carries no
            // penalty in either mode, so the fail text and clip do not depend on single.
            case 5:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("Rejtőzködj a sárkány elől.\nTanuld meg a jelbeszédet, majd teszteld tudásod!\nKoppints a bagolyra, ha készen állsz.")
                        .setAfterTextSuccess((single ? "Ez igen. Lépj előre egyet." : "Ez igen. Dobj még egyet.") + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN)
                        .setPunishment(Punishment.NONE)
                        .setFullScreenTaskType(FullScreenTaskType.SIGN_LANGUAGE_1)
                        .setTaskSpeechRes(R.raw.tanuld_meg_a_jelbeszedet_veszely_fenyeget)
                        .setSuccessSpeechRes(single ? task_go_forward_one_easy : R.raw.ez_igen_dobj_meg_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb);
                break;
            // Same as card 5 except for the instruction clip and SIGN_LANGUAGE_2, which builds
            // SignLanguage with variant 1.
            case 6:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("Rejtőzködj a sárkány elől.\nTanuld meg a jelbeszédet, majd teszteld tudásod!\nKoppints a bagolyra, ha készen állsz.")
                        .setAfterTextSuccess((single ? "Ez igen. Lépj előre egyet." : "Ez igen. Dobj még egyet.") + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN)
                        .setPunishment(Punishment.NONE)
                        .setFullScreenTaskType(FullScreenTaskType.SIGN_LANGUAGE_2)
                        .setTaskSpeechRes(R.raw.tanuld_meg_a_jelbeszedet_bujj_a_fa_moge)
                        .setSuccessSpeechRes(single ? task_go_forward_one_easy : R.raw.ez_igen_dobj_meg_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb);
                break;
            // Full-screen card that builds ChooseRightHands with true. Reward is two steps in both
            // modes and failure carries no penalty.
            case 7:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setFullScreenTaskType(FullScreenTaskType.CHOOSE_RIGHT_HANDS)
                        .setBeforeText("Szorult helyzetben, kézjelekkel is küldhetsz társadnak üzenetet.\nVálogasd ki a jobb kezeket ábrázoló képeket.")
                        .setAfterTextSuccess("Ez igen! Lépj előre kettőt." + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setPunishment(Punishment.NONE)
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setTaskSpeechRes(R.raw.valogasd_ki_a_jobb_kezeket_abrazolo_kepeket)
                        .setSuccessSpeechRes(R.raw.ez_igen_lepj_elore_kettot)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb);
                break;
            // First of six egg-hiding cards (8 to 13). Each case sets only its HIDE_EGG variant,
            // instruction and instruction clip; the outcome texts, clips, reward and penalty
            // shared by all six come from setDragonEggType.
            case 8:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setFullScreenTaskType(FullScreenTaskType.HIDE_EGG_0)
                        .setTaskSpeechRes(R.raw.sarkanytojas0)
                        .setBeforeText("Dugd el a sárkánytojást! Tedd a bal kéz kisujját a pöttyre, majd a középső ujjával vezesd a sárkánytojást a lyukba.");
                // Must run after the card is built so the shared outcome settings are filled in.
                // setDragonEggType returns void, so it cannot sit in the chain and is called as a
                // separate statement.
                setDragonEggType(taskCard);
                break;
            case 9:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setFullScreenTaskType(FullScreenTaskType.HIDE_EGG_1)
                        .setTaskSpeechRes(R.raw.sarkanytojas1)
                        .setBeforeText("Dugd el a sárkánytojást! Tedd a bal kéz hüvelykujját a pöttyre, majd a középső ujjával vezesd a sárkánytojást a lyukba.");
                setDragonEggType(taskCard);
                break;
            case 10:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setFullScreenTaskType(FullScreenTaskType.HIDE_EGG_2)
                        .setTaskSpeechRes(R.raw.sarkanytojas2)
                        .setBeforeText("Dugd el a sárkánytojást! Tedd a bal kéz mutatóujját a pöttyre, majd a hüvelykujjával vezesd a sárkánytojást a lyukba.");
                setDragonEggType(taskCard);
                break;
            case 11:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setTaskSpeechRes(R.raw.sarkanytojas3)
                        .setFullScreenTaskType(FullScreenTaskType.HIDE_EGG_3)
                        .setBeforeText("Dugd el a sárkánytojást! Tedd a jobb kéz mutatóujját a pöttyre, majd a kisujjával vezesd a sárkánytojást a lyukba.");
                setDragonEggType(taskCard);
                break;
            case 12:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setFullScreenTaskType(FullScreenTaskType.HIDE_EGG_4)
                        .setTaskSpeechRes(R.raw.sarkanytojas4)
                        .setBeforeText("Dugd el a sárkánytojást! Tedd a jobb kéz hüvelykujját a pöttyre, majd a mutatóujjával vezesd a sárkánytojást a lyukba.");
                setDragonEggType(taskCard);
                break;
            case 13:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setTaskSpeechRes(R.raw.sarkanytojas5)
                        .setFullScreenTaskType(FullScreenTaskType.HIDE_EGG_5)
                        .setBeforeText("Dugd el a sárkánytojást! Tedd a jobb kéz hüvelykujját a pöttyre, majd a gyűrűsujjával vezesd a sárkánytojást a lyukba.");
                setDragonEggType(taskCard);
                break;
            // Drag card built as FishDragTask with MIDDLE. Reward, penalty, outcome clips and both
            // after-texts switch on single, with a one-step move in single mode and a throw or
            // missed round otherwise.
            case 14:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("A hajószakács halászlevet ígért a legénységnek. \n" +
                                "Segíts kifogni!\n" +
                                "Tegyél korongot a középső halra.")
                        .setShownImage(ShownImage.FISHES)
                        .setDragTaskType(DragTaskType.MIDDLE_FISH)
                        .setTaskSpeechRes(R.raw.a_hajoszakacs_halaszlevet_igert)
                        .setSuccessSpeechRes(single ? R.raw.elfaradtal_a_halaszatban_egyet_elore_lephetsz : R.raw.elfaradtal_a_halaszatban_meg_egyszer_dobhatsz)
                        .setFailSpeechRes(single ? R.raw.sajnos_nem_sikerult_lepj_vissza_egyet : R.raw.sajnos_nem_sikerult_egyszer_kimaradsz)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN)
                        .setPunishment(single ? Punishment.STEP_BACK_ONE : Punishment.MISS_A_ROUND)
                        .setAfterTextFail("Sajnos nem sikerült. " + (single ? "Lépj vissza egyet." : "Egyszer kimaradsz.") + continueStr)
                        .setAfterTextSuccess("Nagyon elfáradtál a halászatban. Jutalomból "
                                + (single ? "egyet előre léphetsz." : "még egyszer dobhatsz.") + continueStr);
                break;
            // LAST fish variant. Unlike card 14, reward is one step in both modes and failure has
            // no penalty.
            case 15:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("Éhes a hajó legénysége. Fogj halat!\n" +
                                "Tegyél korongot a leghátul úszó halra.")
                        .setShownImage(ShownImage.FISHES)
                        .setDragTaskType(DragTaskType.LAST_FISH)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.ehes_a_hajo_legenysege_fogj_halat)
                        .setSuccessSpeechRes(R.raw.most_jol_lakhat_a_legenyseg)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + "\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextSuccess("Gratulálok! Most jól lakhat a legénység. Lépj előre egyet." +
                                "\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // FIRST fish variant. The reward depends on the mode but the penalty is NONE in both,
            // so only the success text and clip branch on single.
            case 16:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("A hajóskapitány parancsot adott ki.\n" +
                                "Fogjatok halat vacsorára!\n" +
                                "Tegyél korongot az elöl úszó halra.")
                        .setShownImage(ShownImage.FISHES)
                        .setDragTaskType(DragTaskType.FIRST_FISH)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN)
                        .setPunishment(Punishment.NONE)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setSuccessSpeechRes(single ? R.raw.a_kapitany_elismeri_ugyesseged_lepj_elore : R.raw.a_kapitany_elismeri_ugyesseged_dobj)
                        .setTaskSpeechRes(R.raw.a_hajoskapitany_parancsot_adott)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + "\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextSuccess("A kapitány elismeri ügyességed, " +
                                (single ? "lépj előre egyet." : "dobj még egyszer.") + "\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // Ship-window drag with ShipWindowDragTask.LEFT. Two steps forward or back in every
            // game mode, since neither value depends on single.
            case 17:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("Vihar közeleg, háborog a tenger. A matrózok sorra becsukják a hajókabin ablakait.\n" +
                                "Tegyél korongot a két bal oldali ablakra.")
                        .setShownImage(ShownImage.SHIP)
                        .setDragTaskType(DragTaskType.TWO_LEFT_WINDOWS)
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setTaskSpeechRes(R.raw.vihar_kozeleg_tegyel_korongot_a_ket_baloldali)
                        .setSuccessSpeechRes(R.raw.ugyes_voltal_a_tengerviz_nem_tud)
                        .setFailSpeechRes(R.raw.sajnos_keso_a_viz_ellepte_a_kabint)
                        .setPunishment(Punishment.STEP_BACK_TWO)
                        .setAfterTextFail("Sajnos késő, a víz ellepte a kabint. Lépj hátra kettőt." +
                                "\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextSuccess("Ügyes voltál, a tengervíz nem tud befolyni a kabinba. \n" +
                                "Lépj előre kettőt." + "\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // Right-window counterpart of card 17, built with ShipWindowDragTask.RIGHT. Same
            // two-step reward and penalty in every mode.
            case 18:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("Hatalmas hullámot pillantott meg az őrszem.\n" +
                                "Segíts szárazon tartani a kabinokat.\n" +
                                "Tegyél korongot a hajó két jobb oldali ablakára.")
                        .setShownImage(ShownImage.SHIP)
                        .setDragTaskType(DragTaskType.TWO_RIGHT_WINDOWS)
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setTaskSpeechRes(R.raw.hatalmas_hullamot_pillantott_meg_az_orszem)
                        .setSuccessSpeechRes(R.raw.ugyes_voltal_a_viz_nem_aztatta_el)
                        .setFailSpeechRes(R.raw.a_hullam_gyorsabb_volt_nalad)
                        .setPunishment(Punishment.STEP_BACK_TWO)
                        .setAfterTextFail("A hullám gyorsabb volt nálad, lépj hátra kettőt." +
                                "\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextSuccess("Ügyes voltál! A víz nem áztatta el a fekvőhelyeket.\n" +
                                "Lépj előre kettőt." +
                                "\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // Builds FlowerDragTask. One step forward on success, no penalty on failure.
            case 19:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("Kedveskedj négyszirmú szív virággal a királylánynak. Tedd a kastély alá a bal oldalra.")
                        .setShownImage(ShownImage.FLOWER_PLACE)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.kedveskedj_negyszirmu_sziv_viraggal)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setSuccessSpeechRes(R.raw.mosolyt_csaltal_a_kiralylany_arcara)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + "\n\nKoppints a kártyára a játék folytatásához!")
                        .setDragTaskType(DragTaskType.FOUR_PETAL_FLOWER)
                        .setAfterTextSuccess("Mosolyt csaltál a királylány arcára, lépj előre egyet." + "\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // CastleImageDragTask with HEART. Card 21 is the same setup with HAND, and card 41
            // uses BOTH for the combined version worth two steps.
            case 20:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE_FULL)
                        .setDragTaskType(DragTaskType.CASTLE_LEFT)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setSuccessSpeechRes(R.raw.ugyes_vagy_lepj_elore_egyet)
                        .setTaskSpeechRes(R.raw.tegyel_piros_szivet_a_kastelyos_kep_bal)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setPunishment(Punishment.NONE)
                        .setBeforeText("Tegyél egy piros szívet a kastélyos kép bal oldalára.")
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + "\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextSuccess("Ügyes vagy! Lépj előre egyet!" + "\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // Hand counterpart of card 20: same reward and penalty, different drag type and clip.
            case 21:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE_FULL)
                        .setDragTaskType(DragTaskType.CASTLE_RIGHT)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setPunishment(Punishment.NONE)
                        .setSuccessSpeechRes(R.raw.ugyes_vagy_lepj_elore_egyet)
                        .setTaskSpeechRes(R.raw.tegyel_kek_kezet_a_kastelyos_kep_jobb)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setBeforeText("Tegyél egy kék kezet a kastélyos kép jobb oldalára.")
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + "\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextSuccess("Ügyes vagy! Lépj előre egyet!" + "\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // TowerTask with the UPPER window. Card 23 is the same setup with MIDDLE and its own
            // texts and clips.
            case 22:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE)
                        .setDragTaskType(DragTaskType.RIGHT_TOWER_UPPER_WINDOW)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.a_kiralylany_titkos_jelekkel_uzeni)
                        .setSuccessSpeechRes(R.raw.idoben_megfejtetted_az_uzenetet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setBeforeText("A királylány titkos jelekkel üzeni neked, hogy a sárkány a közelben van, és becsukta a jobb oldali torony legfelső ablakát.\n" +
                                "Tegyél oda korongot.")
                        .setAfterTextSuccess("Időben megfejtetted az üzenetet. Lépj előre egyet." + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr);
                break;
            // MIDDLE-window TowerTask: one step on success, no penalty.
            case 23:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE)
                        .setDragTaskType(DragTaskType.RIGHT_TOWER_MIDDLE_WINDOW)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.viharos_szel_kerekedett)
                        .setSuccessSpeechRes(R.raw.ezt_jol_csinaltad_lepj_elore_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setBeforeText("Viharos szél kerekedett, hevesen csapkodja a torony középső ablakát.\n" +
                                "Segíts becsukni, tegyél korongot az említett ablakra.")
                        .setAfterTextSuccess("Ezt jól csináltad. Lépj előre egyet." + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr);
                break;
            // Builds DragonTask. Single mode gives two steps, other modes another throw; failure
            // has no penalty in either.
            case 24:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.DRAGON)
                        .setTaskSpeechRes(R.raw.gyengited_a_sarkany_erejet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setSuccessSpeechRes(single ? R.raw.gratulalok_lepj_elore_kettot : R.raw.gratulalok_dobj_meg_egyszer)
                        .setDragTaskType(DragTaskType.DRAGON_MIDDLE_HEAD)
                        .setReward(single ? Reward.STEP_FORWARD_TWO : Reward.THROW_AGAIN)
                        .setPunishment(Punishment.NONE)
                        .setBeforeText("Gyengíted a sárkány erejét, ha a középső fejét letakarod. Tegyél korongot a szóban forgó fejre.")
                        .setAfterTextSuccess((single ? "Gratulálok! Lépj előre kettőt." : "Gratulálok! Dobj még egyszer.")
                                + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr);
                break;
            // Left-or-right question whose answer is right, since left is false; the fail text
            // also names the right side. Only the reward and success text and clip depend on the
            // mode.
            case 25:
                taskCard = new TaskCard(index, TaskType.CHOOSE_LEFT_OR_RIGHT)
                        .setShownImage(ShownImage.CASTLE_FULL)
                        .setTaskSpeechRes(R.raw.rejtelyes_kezeket)
                        .setSuccessSpeechRes(single ? R.raw.eles_a_szemed_lepj_elore_egyet :
                                R.raw.eles_a_szemed_dobj_meg_egyszer)
                        .setFailSpeechRes(R.raw.sajnos_nem_talaltad_el_a_kezek)
                        .setBeforeText("Rejtélyes kezeket találsz a királylány kertjében. Jobb vagy bal oldalon látod őket?")
                        .setAfterTextSuccess("Éles a szemed! " + (!single ? "Dobj még egyszer!" : goForward1) + continueStr)
                        .setAfterTextFail("Sajnos nem találtad el, a kezek a jobb oldalon vannak." + continueStr)
                        .setPunishment(Punishment.NONE)
                        .setLeft(false)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN);
                break;
            // The only card that sets left to true, making the left side the correct answer.
            case 26:
                taskCard = new TaskCard(index, TaskType.CHOOSE_LEFT_OR_RIGHT)
                        .setShownImage(ShownImage.CASTLE_FULL)
                        .setBeforeText("Varázslatos piros szívek díszítik a királylány kertjét. Jobb vagy bal oldalon látod őket?")
                        .setAfterTextSuccess("Ügyesen megtaláltad a bal oldalon a szíveket. " + (!single ? "Dobj még egyszer!" : goForward1) + continueStr)
                        .setAfterTextFail("Sajnos nem találtad el, a szívek a bal oldalon vannak." + continueStr)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.varazslatos_szivek)
                        .setSuccessSpeechRes(single ? R.raw.ugyesen_megtalaltad_a_sziveket_lepj_elore_egyet :
                                R.raw.ugyesen_megtalaltad_a_sziveket_dobj_meg_egyszer)
                        .setFailSpeechRes(R.raw.sajnos_nem_talaltad_el_a_szivek)
                        .setLeft(true)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN);
                break;
            // Correct answer is right (left is false). Two steps on success in every mode, no
            // penalty.
            case 27:
                taskCard = new TaskCard(index, TaskType.CHOOSE_LEFT_OR_RIGHT)
                        .setShownImage(ShownImage.CAPTAINS)
                        .setTaskSpeechRes(R.raw.melyik_a_bemutatkozos_kez)
                        .setSuccessSpeechRes(R.raw.ugyes_vagy_nem_felejtetted_el)
                        .setFailSpeechRes(R.raw.sajnos_nem_talaltad_el_a_jobb_kezunk)
                        .setBeforeText("A kalózkapitány és a sziget őre kézfogással üdvözlik egymást.\n" +
                                "Melyik kezünk a „bemutatkozós” kéz?")
                        .setAfterTextSuccess("Ügyes vagy! Nem felejtetted el, hogy a jobb kezünk a „bemutatkozós” kéz. Kettőt lépj előre." + continueStr)
                        .setAfterTextFail("Sajnos nem találtad el, a jobb kezünk a „bemutatkozós” kéz." + continueStr)
                        .setPunishment(Punishment.NONE)
                        .setLeft(false)
                        .setReward(Reward.STEP_FORWARD_TWO);
                break;
            // Right is the correct answer here too. One step on success, no penalty.
            case 28:
                taskCard = new TaskCard(index, TaskType.CHOOSE_LEFT_OR_RIGHT)
                        .setShownImage(ShownImage.CASTLE)
                        .setTaskSpeechRes(R.raw.melyik_karjaval_tamaszkodik)
                        .setSuccessSpeechRes(R.raw.eltalaltad_utanozd_majd_lepj_elore)
                        .setFailSpeechRes(R.raw.sajnos_nem_talaltad_el_a_kiralylany)
                        .setBeforeText("A királylány már nagyon várja a szabadulását. Szívesen nézelődik az ablakban, megmentőjét várva.\n" +
                                "Melyik karjával támaszkodik az ablakpárkányra?")
                        .setAfterTextSuccess("Eltaláltad! Utánozd a királylányt, majd lépj előre egyet." + continueStr)
                        .setAfterTextFail("Sajnos nem találtad el. A királylány a jobb karjával támaszkodik." + continueStr)
                        .setPunishment(Punishment.NONE)
                        .setLeft(false)
                        .setReward(Reward.STEP_FORWARD_ONE);
                break;
            // Number question with stored answer value 1. Reward and success clip depend on the
            // mode; failure has no penalty.
            case 29:
                taskCard = new TaskCard(index, TaskType.CHOOSE_NUMBER)
                        .setShownImage(ShownImage.CASTLE_FULL)
                        .setRightNumberIndex(1)
                        .setTaskSpeechRes(R.raw.hany_jobb_kez_rejtozik)
                        .setSuccessSpeechRes(single ? R.raw.eszrevett_a_sarkany_lepj_elore_kettot :
                                R.raw.eszrevett_a_sarkany_dobj_meg_egyszer)
                        .setFailSpeechRes(R.raw.nem_talaltad_el_het_kez)
                        .setReward(single ? Reward.STEP_FORWARD_TWO : Reward.THROW_AGAIN)
                        .setPunishment(Punishment.NONE)
                        .setBeforeText("Hány jobb kéz rejtőzik a jobb oldalon?")
                        .setAfterTextSuccess("Számolgatás közben, észrevett a sárkány.\n" +
                                (single ? "Siess, lépj előre kettőt. " : "Siess, dobj még egyszer. ") +
                                "Így talán megmenekülsz." + continueStr)
                        .setAfterTextFail("Sajnos nem találtad el. Hét kéz rejtőzik a jobb oldalon." + continueStr);
                break;
            // Number question with stored answer value 3. Its reward is two steps in both modes,
            // and the success text does not branch on single.
            case 30:
                taskCard = new TaskCard(index, TaskType.CHOOSE_NUMBER)
                        .setShownImage(ShownImage.CASTLE_FULL)
                        .setRightNumberIndex(3)
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.hany_szivet_rejt)
                        .setSuccessSpeechRes(R.raw.jo_valasz_annyit_lephetsz_elore)
                        .setFailSpeechRes(R.raw.nem_talaltad_el_kilenc_sziv)
                        .setBeforeText("Hány szívet rejt a királylány kertje a bal oldalon?")
                        .setAfterTextSuccess("Jó válasz! Annyit léphetsz előre, ahány szív a torony oldalát díszíti." + continueStr)
                        .setAfterTextFail("Sajnos nem találtad el. Kilenc szívet rejt a királylány kertje." + continueStr);
                break;
            // MazeTask with FOREST: two steps forward on success and two back on failure, in every
            // mode.
            case 31:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("Vezesd ki a tökhintót az elvarázsolt erdőből.\n" +
                                "A haladáshoz használd a nyilakat.")
                        .setAfterTextSuccess("Gratulálok, kijutottál! Lépj előre kettőt." + continueStr)
                        .setAfterTextFail("Sajnos eltévedtél. Lépj hátra kettőt." + continueStr)
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setTaskSpeechRes(R.raw.vezesd_ki_a_tokhintot)
                        .setSuccessSpeechRes(R.raw.gratulalok_kijutottal)
                        .setFailSpeechRes(R.raw.sajnos_eltevedtel)
                        .setPunishment(Punishment.STEP_BACK_TWO)
                        .setFullScreenTaskType(FullScreenTaskType.MAZE_FOREST);
                break;
            // MazeTask with BOAT; same reward and penalty as card 31.
            case 32:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("A kapitány rád bízta az irányítást. Vezesd ki a hajót a zátonyok közül!\n" +
                                "Az irányításhoz használd a nyilakat.")
                        .setAfterTextSuccess("Gratulálok, elkerülted a zátonyokat! Lépj előre kettőt." + continueStr)
                        .setAfterTextFail("Sajnos nem sikerült, a kapitány oldotta meg a feladatot. Lépj hátra kettőt." + continueStr)
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setTaskSpeechRes(R.raw.vezesd_ki_a_hajot)
                        .setSuccessSpeechRes(R.raw.elkerulted_a_zatonyokat)
                        .setFailSpeechRes(R.raw.a_kapitany_oldotta_meg)
                        .setPunishment(Punishment.STEP_BACK_TWO)
                        .setFullScreenTaskType(FullScreenTaskType.MAZE_SHIP);
                break;
            // Same as card 3 except for MEMORY_1, which builds MemoryPlaySingle with ARROWS.
            case 33:
                //memóriajáték
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("A sárkány legyőzéséhez sziporkáznod kell. Élesítsd az eszed! " +
                                "Játssz memóriát! Találd meg a párokat egy percen belül.")
                        .setAfterTextSuccess("Megtaláltad a párokat, lépj előre egyet." + continueStr)
                        .setAfterTextFail("Nem sikerült megtalálnod az összes párt, lépj hátra egyet." + continueStr)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setTaskSpeechRes(R.raw.jatssz_memoriat)
                        .setSuccessSpeechRes(R.raw.megtalaltad_a_parokat)
                        .setFailSpeechRes(R.raw.nem_sikerult_megtalalnod)
                        .setFullScreenTaskType(FullScreenTaskType.MEMORY_1)
                        .setPunishment(Punishment.STEP_BACK_ONE);
                break;
            // Built by the same ChooseRightHands class as card 7 but with false. Texts and
            // settings mirror card 7 apart from the instruction and its clip.
            case 34:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setFullScreenTaskType(FullScreenTaskType.CHOOSE_LEFT_HANDS)
                        .setBeforeText("Szorult helyzetben, kézjelekkel is küldhetsz társadnak üzenetet.\nVálogasd ki a bal kezeket ábrázoló képeket.")
                        .setAfterTextSuccess("Ez igen! Lépj előre kettőt." + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setSuccessSpeechRes(R.raw.ez_igen_lepj_elore_kettot)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setTaskSpeechRes(R.raw.valogasd_ki_a_bal_kezeket_abrazolo_kepeket)
                        .setPunishment(Punishment.NONE)
                        .setReward(Reward.STEP_FORWARD_TWO);
                break;
            // Builds TableSettingTask. Success gives one step in single mode and another throw
            // otherwise; failure has no penalty.
            case 35:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("A királylány vendégeket vár. Segíts megteríteni az asztalt!\n" +
                                "Tedd a kést, villát, kanalat a tányér jobb és bal oldalára, a megfelelő helyekre.")
                        .setShownImage(ShownImage.TABLE)
                        .setTaskSpeechRes(R.raw.a_kiralylany_vendegeket_var)
                        .setSuccessSpeechRes(single ? task_go_forward_one_easy : R.raw.ez_igen_dobj_meg_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setDragTaskType(DragTaskType.TABLE_SETTING)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN)
                        .setPunishment(Punishment.NONE)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setAfterTextSuccess("Ez igen. " + (single ? "Lépj előre egyet." : "Dobj még egyet.") + continueStr);
                break;
            // TreasureChestTask with true; card 37 is the same with false. Both move one step
            // forward or back in every mode and share outcome texts and clips.
            case 36:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setTaskSpeechRes(R.raw.rejtsd_el_az_aranyat_a_bal_oldali)
                        .setBeforeText("Rejtsd el az aranyat a kalózok elől. Tedd a bal oldali kincsesládába.")
                        .setShownImage(ShownImage.TREASURE_CHESTS)
                        .setDragTaskType(DragTaskType.TREASURE_CHEST_LEFT)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setSuccessSpeechRes(R.raw.sikerult_elrejtened_az_aranyat_lepj_elore)
                        .setFailSpeechRes(R.raw.keso_a_kalozok_megtalaltak_az_aranyat)
                        .setPunishment(Punishment.STEP_BACK_ONE)
                        .setAfterTextSuccess("Sikerült elrejtened az aranyat! Lépj előre egyet.\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextFail("Sajnos késő, a kalózok megtalálták az aranyat. Lépj hátra egyet.\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // TreasureChestTask with false; the other settings match card 36.
            case 37:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setTaskSpeechRes(R.raw.rejtsd_el_az_aranyat_a_kalozok_elol_a_jobb_oldali)
                        .setBeforeText("Rejtsd el az aranyat a kalózok elől. Tedd a jobb oldali kincsesládába.")
                        .setShownImage(ShownImage.TREASURE_CHESTS)
                        .setDragTaskType(DragTaskType.TREASURE_CHEST_RIGHT)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setSuccessSpeechRes(R.raw.sikerult_elrejtened_az_aranyat_lepj_elore)
                        .setFailSpeechRes(R.raw.keso_a_kalozok_megtalaltak_az_aranyat)
                        .setPunishment(Punishment.STEP_BACK_ONE)
                        .setAfterTextSuccess("Sikerült elrejtened az aranyat! Lépj előre egyet.\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextFail("Sajnos késő, a kalózok megtalálták az aranyat. Lépj hátra egyet.\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // DropBackFishTask with true; card 39 passes false. Both give one step with no penalty
            // and share outcome texts and clips.
            case 38:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("Egy hal felugrott a hajó fedélzetére. Dobd vissza a vízbe, a bal oldalra.")
                        .setShownImage(ShownImage.FISHES)
                        .setDragTaskType(DragTaskType.FISH_LEFT)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setTaskSpeechRes(R.raw.egy_hal_felugrott_bal)
                        .setSuccessSpeechRes(R.raw.ezt_jol_csinaltad_lepj_elore_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setPunishment(Punishment.NONE)
                        .setAfterTextSuccess("Ezt jól csináltad. Lépj előre egyet." + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr);
                break;
            // DropBackFishTask with false; otherwise the same settings as card 38.
            case 39:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("Egy hal felugrott a hajó fedélzetére. Dobd vissza a vízbe, a jobb oldalra.")
                        .setShownImage(ShownImage.FISHES)
                        .setDragTaskType(DragTaskType.FISH_RIGHT)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.egy_hal_felugrott_jobb)
                        .setSuccessSpeechRes(R.raw.ezt_jol_csinaltad_lepj_elore_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setAfterTextSuccess("Ezt jól csináltad. Lépj előre egyet." + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr);
                break;
            // ShipWindowDragTask.MIDDLE. Its outcome texts and clips are the same as card 17, with
            // two steps either way.
            case 40:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setBeforeText("Vihar közeleg, háborog a tenger. A matrózok sorra becsukják a hajókabin ablakait.\n" +
                                "Tegyél korongot a két középső ablakra.")
                        .setShownImage(ShownImage.SHIP)
                        .setDragTaskType(DragTaskType.TWO_MIDDLE_WINDOWS)
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setTaskSpeechRes(R.raw.vihar_kozeleg_tegyel_korongot_a_ket_kozepso)
                        .setSuccessSpeechRes(R.raw.ugyes_voltal_a_tengerviz_nem_tud)
                        .setFailSpeechRes(R.raw.sajnos_keso_a_viz_ellepte_a_kabint)
                        .setPunishment(Punishment.STEP_BACK_TWO)
                        .setAfterTextFail("Sajnos késő, a víz ellepte a kabint. Lépj hátra kettőt." +
                                "\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextSuccess("Ügyes voltál, a tengervíz nem tud befolyni a kabinba. \n" +
                                "Lépj előre kettőt." + "\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // CastleImageDragTask with BOTH. Reward is two steps, compared with one for the
            // single-image cards 20 and 21.
            case 41:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE_FULL)
                        .setDragTaskType(DragTaskType.CASTLE_LEFT_AND_RIGHT)
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setTaskSpeechRes(R.raw.tedd_a_piros_szivet_balra_a_kezet_jobbra)
                        .setSuccessSpeechRes(R.raw.ugyes_vagy_lepj_elore_kettot)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setPunishment(Punishment.NONE)
                        .setBeforeText("Tedd a piros szívet a kastélyos kép bal oldalára, a kék kezet a kép jobb oldalára.")
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + "\n\nKoppints a kártyára a játék folytatásához!")
                        .setAfterTextSuccess("Ügyes vagy! Lépj előre kettőt!" + "\n\nKoppints a kártyára a játék folytatásához!");
                break;
            // Correct answer is right (left false). Unlike the other left-or-right cards, failing
            // costs one step back, and that holds in every mode.
            case 42:
                taskCard = new TaskCard(index, TaskType.CHOOSE_LEFT_OR_RIGHT)
                        .setShownImage(ShownImage.CASTLE_FULL)
                        .setLeft(false)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setTaskSpeechRes(R.raw.jobb_vagy_bal_oldalon_van_a_sarkany)
                        .setSuccessSpeechRes(R.raw.helyes_valasz_a_sarkany_a_jobb_oldalon)
                        .setFailSpeechRes(R.raw.nem_talaltad_el_a_sarkany_a_jobb_oldalon)
                        .setPunishment(Punishment.STEP_BACK_ONE)
                        .setBeforeText("A kastélyos kép jobb vagy bal oldalán látod a sárkányt?")
                        .setAfterTextSuccess("Helyes válasz, a sárkány a jobb oldalon látható. Lépj előre egyet." + continueStr)
                        .setAfterTextFail("Sajnos nem találtad el. A sárkány a jobb oldalon látható. Lépj hátra egyet." + continueStr);
                break;
            // Same structure as card 42 with a different subject: right is correct, one step
            // forward or back.
            case 43:
                taskCard = new TaskCard(index, TaskType.CHOOSE_LEFT_OR_RIGHT)
                        .setShownImage(ShownImage.CASTLE_FULL)
                        .setLeft(false)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setTaskSpeechRes(R.raw.jobb_vagy_bal_oldalon_van_a_pillango)
                        .setSuccessSpeechRes(R.raw.helyes_valasz_a_pillango_a_jobb_oldalon)
                        .setFailSpeechRes(R.raw.nem_talaltad_el_a_pillango_a_jobb_oldalon)
                        .setPunishment(Punishment.STEP_BACK_ONE)
                        .setBeforeText("A kastélyos kép jobb vagy bal oldalán látod a kék pillangót?")
                        .setAfterTextSuccess("Helyes válasz, a pillangó a jobb oldalon látható. Lépj előre egyet." + continueStr)
                        .setAfterTextFail("Sajnos nem találtad el. A pillangó a jobb oldalon látható. Lépj hátra egyet." + continueStr);
                break;
            // Two indices share this body, but getRandomList runs once per create call, so each of
            // the two cards gets its own item list. Failure steps back one in every mode.
            case 44:
            case 45:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CUPBOARD)
                        .setDragTaskType(DragTaskType.CUPBOARD)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setCupboardItems(CupboardItem.getRandomList())
                        .setTaskSpeechRes(R.raw.szekreny_targyak)
                        .setSuccessSpeechRes(R.raw.ugyes_vagy_lepj_elore_egyet)
                        .setFailSpeechRes(R.raw.sajnos_nem_sikerult_lepj_vissza_egyet)
                        .setPunishment(Punishment.STEP_BACK_ONE)
                        .setBeforeText("A szekrényben fontos kellékeket látsz a királylány kiszabadításához. Jegyezd meg, hogy jobb vagy bal oldalon vannak, és tedd vissza őket a szekrénybe! Koppints a bagolyra, ha készen állsz.")
                        .setAfterTextFail("Sajnos nem sikerült. Lépj vissza egyet!" + continueStr)
                        .setAfterTextSuccess("Ügyes vagy! Lépj előre egyet." + continueStr);
                break;
            // Builds PancakeDragTask. Success gives two steps and failure costs one, so the reward
            // and penalty are not the same size.
            case 46:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.PANCAKE)
                        .setDragTaskType(DragTaskType.PANCAKE)
                        .setReward(Reward.STEP_FORWARD_TWO)
                        .setTaskSpeechRes(R.raw.a_kiralylany_finom_palacsintaval_varja)
                        .setSuccessSpeechRes(R.raw.ugyes_szakacs_vagy)
                        .setFailSpeechRes(R.raw.ezt_meg_gyakorolnod_kell)
                        .setPunishment(Punishment.STEP_BACK_ONE)
                        .setBeforeText("A királylány finom palacsintával várja a szabadítóját. Hogyan készülhetett el? Tedd sorba a képeket (balról jobbra).")
                        .setAfterTextFail("Ezt még gyakorolnod kell! Lépj hátra egyet." + continueStr)
                        .setAfterTextSuccess("Ügyes szakács vagy! Lépj előre kettőt." + continueStr);
                break;
            // Three indices share this spot-the-difference setup, giving three identical cards in
            // a pack. Case label order has no effect on matching.
            case 54:
            case 55:
            case 47:
                // find the difference
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setFullScreenTaskType(FullScreenTaskType.DIFFERENCE)
                        .setTaskSpeechRes(R.raw.talald_meg_a_kulonbseget)
                        .setSuccessSpeechRes(single ? R.raw.megtalaltad_a_kulonbseget_lepj_elore_egyet : R.raw.megtalaltad_a_kulonbseget_meg_egyszer_dobhatsz)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setBeforeText("A sárkány legyőzéséhez résen kell lenned. Találd meg a különbséget a két kép között! Koppints rá az egyik képen.")
                        .setAfterTextSuccess((single ? "Megtaláltad a különbséget! Lépj előre egyet." : "Megtaláltad a különbséget! Még egyszer dobhatsz.") + continueStr)
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setPunishment(Punishment.NONE)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN);
                break;
            // Builds LadderDragTask: one step on success, no penalty.
            case 48:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE)
                        .setDragTaskType(DragTaskType.LADDER)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.a_kiralylanyhoz_az_ablakon_keresztul)
                        .setSuccessSpeechRes(R.raw.ugyes_vagy_lepj_elore_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setBeforeText("A királylányhoz az ablakon keresztül is bejuthatsz. Tegyél létrát a jobb oldali ablakhoz.")
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setAfterTextSuccess("Ügyes vagy! Lépj előre egyet!" + continueStr);
                break;
            // FlowerPlantDragTask with false; card 50 passes true. Both give one step with no
            // penalty.
            case 49:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE_BOTTOM)
                        .setDragTaskType(DragTaskType.FLOWER_PLANT_RIGHT)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setTaskSpeechRes(R.raw.viragot_ultet_jobb)
                        .setSuccessSpeechRes(R.raw.ugyes_vagy_lepj_elore_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setPunishment(Punishment.NONE)
                        .setBeforeText("A királylány virágot ültet a kastély alá. Segíts neki! Tedd a virágot a kastély alá, a jobb oldalra.")
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setAfterTextSuccess("Ügyes vagy! Lépj előre egyet!" + continueStr);
                break;
            // FlowerPlantDragTask with true; otherwise the same settings as card 49.
            case 50:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE_BOTTOM)
                        .setDragTaskType(DragTaskType.FLOWER_PLANT_LEFT)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.viragot_ultet_bal)
                        .setSuccessSpeechRes(R.raw.ugyes_vagy_lepj_elore_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setBeforeText("A királylány virágot ültet a kastély alá. Segíts neki! Tedd a virágot a kastély alá, a bal oldalra.")
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setAfterTextSuccess("Ügyes vagy! Lépj előre egyet!" + continueStr);
                break;
            // First of three candle cards (51 to 53) built as CastleWindowDragTask with 0, 1 and
            // 2. They differ only in that number, the instruction and its clip.
            case 51:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE_WINDOW)
                        .setDragTaskType(DragTaskType.WINDOW_CANDLE_LEFT)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.cserepesvirag_gyertya_bal)
                        .setSuccessSpeechRes(single ? task_go_forward_one_easy : R.raw.ez_igen_dobj_meg_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN)
                        .setBeforeText("A királylány a bal oldali ablakban jelekkel kér segítséget. " +
                                "Tedd az ablakba a két cserepesvirágot és a gyertyát! A gyertya legyen a bal oldalon.")
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setAfterTextSuccess("Ez igen! " + (!single ? "Dobj még egyet!" : goForward1) + continueStr);
                break;
            // Candle variant passing 1; rewards and outcome texts match card 51.
            case 52:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE_WINDOW)
                        .setDragTaskType(DragTaskType.WINDOW_CANDLE_MIDDLE)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.cserepesvirag_gyertya_kozepen)
                        .setSuccessSpeechRes(single ? task_go_forward_one_easy : R.raw.ez_igen_dobj_meg_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN)
                        .setBeforeText("A királylány a bal oldali ablakban jelekkel kér segítséget. " +
                                "Tedd az ablakba a két cserepesvirágot és a gyertyát! A gyertya legyen középen.")
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setAfterTextSuccess("Ez igen! " + (!single ? "Dobj még egyet!" : goForward1) + continueStr);
                break;
            // Candle variant passing 2; rewards and outcome texts match card 51.
            case 53:
                taskCard = new TaskCard(index, TaskType.DRAG)
                        .setShownImage(ShownImage.CASTLE_WINDOW)
                        .setDragTaskType(DragTaskType.WINDOW_CANDLE_RIGHT)
                        .setPunishment(Punishment.NONE)
                        .setTaskSpeechRes(R.raw.cserepesvirag_gyertya_jobb)
                        .setSuccessSpeechRes(single ? task_go_forward_one_easy : R.raw.ez_igen_dobj_meg_egyet)
                        .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                        .setReward(single ? Reward.STEP_FORWARD_ONE : Reward.THROW_AGAIN)
                        .setBeforeText("A királylány a bal oldali ablakban jelekkel kér segítséget. " +
                                "Tedd az ablakba a két cserepesvirágot és a gyertyát! A gyertya legyen a jobb oldalon.")
                        .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!" + continueStr)
                        .setAfterTextSuccess("Ez igen! " + (!single ? "Dobj még egyet!" : goForward1) + continueStr);
                break;
            // Memory card with MEMORY_2, which builds MemoryPlaySingle with ANIMALS_0.
            case 56:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("A sárkány legyőzéséhez sziporkáznod kell. Élesítsd az eszed! " +
                                "Játssz memóriát! Találd meg a párokat egy percen belül.")
                        .setAfterTextSuccess("Megtaláltad a párokat, lépj előre egyet." + continueStr)
                        .setAfterTextFail("Nem sikerült megtalálnod az összes párt, lépj hátra egyet." + continueStr)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setTaskSpeechRes(R.raw.jatssz_memoriat)
                        .setSuccessSpeechRes(R.raw.megtalaltad_a_parokat)
                        .setFailSpeechRes(R.raw.nem_sikerult_megtalalnod)
                        .setFullScreenTaskType(FullScreenTaskType.MEMORY_2)
                        .setPunishment(Punishment.STEP_BACK_ONE);
                break;
            // Memory card with MEMORY_3, which builds MemoryPlaySingle with ANIMALS_1.
            case 57:
                taskCard = new TaskCard(index, TaskType.FULL_SCREEN)
                        .setBeforeText("A sárkány legyőzéséhez sziporkáznod kell. Élesítsd az eszed! " +
                                "Játssz memóriát! Találd meg a párokat egy percen belül.")
                        .setAfterTextSuccess("Megtaláltad a párokat, lépj előre egyet." + continueStr)
                        .setAfterTextFail("Nem sikerült megtalálnod az összes párt, lépj hátra egyet." + continueStr)
                        .setReward(Reward.STEP_FORWARD_ONE)
                        .setTaskSpeechRes(R.raw.jatssz_memoriat)
                        .setSuccessSpeechRes(R.raw.megtalaltad_a_parokat)
                        .setFailSpeechRes(R.raw.nem_sikerult_megtalalnod)
                        .setFullScreenTaskType(FullScreenTaskType.MEMORY_3)
                        .setPunishment(Punishment.STEP_BACK_ONE);
                break;
        }

        // Non-null for every index from 0 to 57, null for any other value.
        return taskCard;
    }

    /**
     * Fills in the outcome settings shared by the egg cards 8 to 13, changing the given card in
     * place. It returns nothing, so create calls it after the chain has assigned taskCard. The
     * reward is one step and there is no penalty in every game mode.
     */
    private static void setDragonEggType(TaskCard taskCard) {
        taskCard.setAfterTextSuccess("Sikerült! Lépj előre egyet.\n\nKoppints a kártyára a játék folytatásához!")
                .setAfterTextFail("Sajnos most nem sikerült. Majd legközelebb!\n\nKoppints a kártyára a játék folytatásához!")
                .setFailSpeechRes(R.raw.sajnos_most_nem_sikerult_majd_legkozelebb)
                .setSuccessSpeechRes(R.raw.sikerult_lepj_elore_egyet)
                .setPunishment(Punishment.NONE)
                .setReward(Reward.STEP_FORWARD_ONE);
    }

    /**
     * True only for FULL_SCREEN and DRAG cards, because it lists the types that get no button. A
     * TaskType value added later would get the button unless it is added here.
     */
    public boolean hasTurtleButton() {
        return taskType != TaskType.CHOOSE_LEFT_OR_RIGHT && taskType != TaskType.NOTHING && taskType != TaskType.CHOOSE_NUMBER;
    }

    /**
     * The private setters below each store one value and return this for chaining. Only create and
     * setDragonEggType use them.
     */
    private TaskCard setLeft(boolean left) {
        this.left = left;
        return this;
    }

    private TaskCard setDragTaskType(DragTaskType dragTaskType) {
        this.dragTaskType = dragTaskType;
        return this;
    }

    private TaskCard setFullScreenTaskType(FullScreenTaskType fullScreenTaskType) {
        this.fullScreenTaskType = fullScreenTaskType;
        return this;
    }

    private TaskCard setBeforeText(String beforeText) {
        this.beforeText = beforeText;
        return this;
    }

    private TaskCard setAfterTextSuccess(String afterTextSuccess) {
        this.afterTextSuccess = afterTextSuccess;
        return this;
    }

    private TaskCard setAfterTextFail(String afterTextFail) {
        this.afterTextFail = afterTextFail;
        return this;
    }

    /**
     * Public, unlike the other type setters. Changing the type this way does not set or clear
     * fullScreenTaskType or dragTaskType, so the caller must keep them consistent.
     */
    public TaskCard setTaskType(TaskType taskType) {
        this.taskType = taskType;
        return this;
    }

    private TaskCard setShownImage(ShownImage shownImage) {
        this.shownImage = shownImage;
        return this;
    }

    /**
     * Stores the value as given; no range check is done here.
     */
    private TaskCard setRightNumberIndex(int rightNumberIndex) {
        this.rightNumberIndex = rightNumberIndex;
        return this;
    }

    private TaskCard setReward(Reward reward) {
        this.reward = reward;
        return this;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through it affect the card. It
     * is null on cards that never received items.
     */
    public CupboardItem[] getCupboardItems() {
        return cupboardItems;
    }

    /**
     * Varargs: passing an existing array stores that same array object, while passing separate
     * items creates a new array holding them.
     */
    public TaskCard setCupboardItems(CupboardItem... cupboardItems) {
        this.cupboardItems = cupboardItems;
        return this;
    }

    private TaskCard setPunishment(Punishment punishment) {
        this.punishment = punishment;
        return this;
    }

    /**
     * Penalties a card can impose. MISS_A_ROUND appears only in non-single modes, on cards 2, 4
     * and 14.
     */
    public enum Punishment {
        NONE, STEP_BACK_ONE, STEP_BACK_TWO, MISS_A_ROUND
    }

    /**
     * Rewards a card can grant. THROW_AGAIN is chosen only in non-single modes, and cards that do
     * not branch on single use step rewards.
     */
    public enum Reward {
        NONE, THROW_AGAIN, STEP_FORWARD_ONE, STEP_FORWARD_TWO
    }

    /**
     * Picture shown on a card. Each value maps to a drawable and to two background drawables
     * through the methods below.
     */
    public enum ShownImage {
        NONE,
        CASTLE_FULL,
        SHIP_FULL,
        DRAGON,
        CASTLE,
        FISHES,
        SHIP,
        FLOWER_PLACE,
        CAPTAINS,
        TABLE,
        TREASURE_CHESTS,
        CUPBOARD,
        PANCAKE,
        CASTLE_BOTTOM,
        CASTLE_WINDOW;

        /**
         * Maps each picture to its drawable id. NONE has no case and falls through to the return 0
         * below.
         */
        public int getRes() {
            switch (this) {
                case CASTLE_FULL:
                    return R.drawable.castle_view;
                case SHIP_FULL:
                    return R.drawable.sea_view;
                case DRAGON:
                    return R.drawable.dragon_view;
                case CASTLE:
                    return R.drawable.castle_zoom_view;
                case FISHES:
                    return R.drawable.fishes_view;
                case SHIP:
                    return R.drawable.boat_view;
                case FLOWER_PLACE:
                    return R.drawable.flower_place_view;
                case CAPTAINS:
                    return R.drawable.captain_view;
                case TABLE:
                    return R.drawable.plate_bg;
                case TREASURE_CHESTS:
                    return R.drawable.treasure_chest_bg;
                case CUPBOARD:
                    return R.drawable.cupboard_bg;
                case PANCAKE:
                    return R.drawable.pancakes_bg;
                case CASTLE_BOTTOM:
                    return R.drawable.castle_bottom;
                case CASTLE_WINDOW:
                    return R.drawable.castle_window;
            }
            // Reached for NONE, which no case matches; 0 means no drawable.
            return 0;
        }

        /**
         * Board background: yellow for castle-themed pictures, blue for sea-themed ones
         * (SHIP_FULL, FISHES, SHIP, CAPTAINS). NONE returns 0.
         */
        public int getBackgroundResBoard() {
            switch (this) {
                case CASTLE_FULL:
                case DRAGON:
                case CASTLE:
                case FLOWER_PLACE:
                case TABLE:
                case TREASURE_CHESTS:
                case CUPBOARD:
                case PANCAKE:
                case CASTLE_BOTTOM:
                case CASTLE_WINDOW:
                    return R.drawable.top_bg_yellow;
                case SHIP_FULL:
                case FISHES:
                case SHIP:
                case CAPTAINS:
                    return R.drawable.top_bg_blue;
            }

            return 0;
        }

        /**
         * Unlike the board background, the sea-themed pictures return 0 here, so only
         * castle-themed pictures get the yellow drawable. NONE also returns 0.
         */
        public int getBackgroundRes() {
            switch (this) {
                case CASTLE_FULL:
                case DRAGON:
                case CASTLE:
                case FLOWER_PLACE:
                case TABLE:
                case TREASURE_CHESTS:
                case CUPBOARD:
                case PANCAKE:
                case CASTLE_BOTTOM:
                case CASTLE_WINDOW:
                    return R.drawable.yellow_bg;
                case SHIP_FULL:
                case FISHES:
                case SHIP:
                case CAPTAINS:
                    return 0;
            }

            return 0;
        }
    }

    /**
     * Which drag task a DRAG card builds. createDragTask has a case for every value except NONE.
     */
    public enum DragTaskType {
        NONE, MIDDLE_FISH, FIRST_FISH, LAST_FISH,
        TWO_LEFT_WINDOWS, TWO_RIGHT_WINDOWS,
        FOUR_PETAL_FLOWER,
        CASTLE_LEFT, CASTLE_RIGHT, RIGHT_TOWER_UPPER_WINDOW, RIGHT_TOWER_MIDDLE_WINDOW, DRAGON_MIDDLE_HEAD,
        TABLE_SETTING,
        TREASURE_CHEST_LEFT, TREASURE_CHEST_RIGHT,
        FISH_LEFT, FISH_RIGHT,
        TWO_MIDDLE_WINDOWS,
        CASTLE_LEFT_AND_RIGHT,
        CUPBOARD, PANCAKE,
        LADDER,
        FLOWER_PLANT_LEFT, FLOWER_PLANT_RIGHT,
        WINDOW_CANDLE_LEFT,
        WINDOW_CANDLE_MIDDLE,
        WINDOW_CANDLE_RIGHT;

        /**
         * Builds a new drag task on every call. The card argument is read only for CUPBOARD, which
         * needs the card's item list; the other values depend only on the enum constant, the
         * activity and the listener.
         */
        public DragTask createDragTask(TaskCard card, CustomActivity activity, DragTask.DragTaskListener listener) {
            switch (this) {
                case MIDDLE_FISH:
                    return new FishDragTask(activity, listener, FishDragTask.Type.MIDDLE);
                case FIRST_FISH:
                    return new FishDragTask(activity, listener, FishDragTask.Type.FIRST);
                case LAST_FISH:
                    return new FishDragTask(activity, listener, FishDragTask.Type.LAST);
                case TWO_LEFT_WINDOWS:
                    return new ShipWindowDragTask(activity, listener, ShipWindowDragTask.Type.LEFT);
                case TWO_RIGHT_WINDOWS:
                    return new ShipWindowDragTask(activity, listener, ShipWindowDragTask.Type.RIGHT);
                case FOUR_PETAL_FLOWER:
                    return new FlowerDragTask(activity, listener);
                case CASTLE_LEFT:
                    return new CastleImageDragTask(activity, listener, CastleImageDragTask.Type.HEART);
                case CASTLE_RIGHT:
                    return new CastleImageDragTask(activity, listener, CastleImageDragTask.Type.HAND);
                case RIGHT_TOWER_UPPER_WINDOW:
                    return new TowerTask(activity, listener, TowerTask.WindowType.UPPER);
                case RIGHT_TOWER_MIDDLE_WINDOW:
                    return new TowerTask(activity, listener, TowerTask.WindowType.MIDDLE);
                case DRAGON_MIDDLE_HEAD:
                    return new DragonTask(activity, listener);
                case TABLE_SETTING:
                    return new TableSettingTask(activity, listener);
                case TREASURE_CHEST_LEFT:
                    return new TreasureChestTask(activity, listener, true);
                case TREASURE_CHEST_RIGHT:
                    return new TreasureChestTask(activity, listener, false);
                case FISH_LEFT:
                    return new DropBackFishTask(activity, listener, true);
                case FISH_RIGHT:
                    return new DropBackFishTask(activity, listener, false);
                case TWO_MIDDLE_WINDOWS:
                    return new ShipWindowDragTask(activity, listener, ShipWindowDragTask.Type.MIDDLE);
                case CASTLE_LEFT_AND_RIGHT:
                    return new CastleImageDragTask(activity, listener, CastleImageDragTask.Type.BOTH);
                case CUPBOARD:
                    // Reads the field directly. The cupboard cards from create get their items at
                    // build time, so the list is set before this runs for them.
                    return new CupboardItemsDragTask(activity, listener, card.cupboardItems);
                case PANCAKE:
                    return new PancakeDragTask(activity, listener);
                case LADDER:
                    return new LadderDragTask(activity, listener);
                case FLOWER_PLANT_LEFT:
                    return new FlowerPlantDragTask(activity, listener, true);
                case FLOWER_PLANT_RIGHT:
                    return new FlowerPlantDragTask(activity, listener, false);
                case WINDOW_CANDLE_LEFT:
                    // Candle positions map to 0, 1 and 2 in the order left, middle, right.
                    return new CastleWindowDragTask(activity, listener, 0);
                case WINDOW_CANDLE_MIDDLE:
                    return new CastleWindowDragTask(activity, listener, 1);
                case WINDOW_CANDLE_RIGHT:
                    return new CastleWindowDragTask(activity, listener, 2);
            }

            // Reached only for NONE, since every other value returns in the switch; callers get
            // null for cards with no drag task.
            return null;
        }
    }

    /**
     * How a card is played. NOTHING, CHOOSE_LEFT_OR_RIGHT and CHOOSE_NUMBER build no task object,
     * and hasTurtleButton returns false for them.
     */
    public enum TaskType {
        NOTHING, FULL_SCREEN, DRAG, CHOOSE_LEFT_OR_RIGHT, CHOOSE_NUMBER
    }

    /**
     * Which full-screen task a FULL_SCREEN card builds. The enum order does not follow card
     * indices, for example MEMORY_1 belongs to card 33.
     */
    public enum FullScreenTaskType {
        NONE,
        BOX,
        MEMORY_0,
        MEMORY_1,
        STEP,
        SIGN_LANGUAGE_1,
        SIGN_LANGUAGE_2,
        CHOOSE_RIGHT_HANDS,
        HIDE_EGG_0, HIDE_EGG_1, HIDE_EGG_2, HIDE_EGG_3, HIDE_EGG_4, HIDE_EGG_5,
        MAZE_FOREST, MAZE_SHIP,
        CHOOSE_LEFT_HANDS,
        DIFFERENCE,
        MEMORY_2,
        MEMORY_3;

        /**
         * Builds a new full-screen task on every call from the enum constant alone; no card data
         * is passed, so all variation comes from the constant.
         */
        public FullScreenTask createFullScreenTask(CustomActivity activity, FullScreenTask.FullScreenTaskListener fullScreenTaskListener) {
            switch (this) {
                case BOX:
                    return new Box(activity, fullScreenTaskListener);
                case MEMORY_0:
                    return new MemoryPlaySingle(activity, fullScreenTaskListener, MemoryPlaySingle.MemoryPlayType.HANDS);
                case MEMORY_1:
                    return new MemoryPlaySingle(activity, fullScreenTaskListener, MemoryPlaySingle.MemoryPlayType.ARROWS);
                case STEP:
                    return new Swamp(activity, fullScreenTaskListener);
                case SIGN_LANGUAGE_1:
                    return new SignLanguage(activity, fullScreenTaskListener, 0);
                case SIGN_LANGUAGE_2:
                    return new SignLanguage(activity, fullScreenTaskListener, 1);
                // CHOOSE_RIGHT_HANDS and CHOOSE_LEFT_HANDS build the same ChooseRightHands class,
                // passing true and false respectively.
                case CHOOSE_RIGHT_HANDS:
                    return new ChooseRightHands(activity, fullScreenTaskListener, true);
                // The six egg variants pass their suffix, 0 to 5, as the number argument of
                // HideEgg.
                case HIDE_EGG_0:
                    return new HideEgg(activity, fullScreenTaskListener, 0);
                case HIDE_EGG_1:
                    return new HideEgg(activity, fullScreenTaskListener, 1);
                case HIDE_EGG_2:
                    return new HideEgg(activity, fullScreenTaskListener, 2);
                case HIDE_EGG_3:
                    return new HideEgg(activity, fullScreenTaskListener, 3);
                case HIDE_EGG_4:
                    return new HideEgg(activity, fullScreenTaskListener, 4);
                case HIDE_EGG_5:
                    return new HideEgg(activity, fullScreenTaskListener, 5);
                case MAZE_FOREST:
                    return new MazeTask(activity, fullScreenTaskListener, MazeTask.MazeTaskType.FOREST);
                case MAZE_SHIP:
                    return new MazeTask(activity, fullScreenTaskListener, MazeTask.MazeTaskType.BOAT);
                case CHOOSE_LEFT_HANDS:
                    return new ChooseRightHands(activity, fullScreenTaskListener, false);
                case DIFFERENCE:
                    return new FindTheDifference(activity, fullScreenTaskListener);
                case MEMORY_2:
                    return new MemoryPlaySingle(activity, fullScreenTaskListener, MemoryPlaySingle.MemoryPlayType.ANIMALS_0);
                case MEMORY_3:
                    return new MemoryPlaySingle(activity, fullScreenTaskListener, MemoryPlaySingle.MemoryPlayType.ANIMALS_1);
            }

            // Reached only for NONE, since every other value returns in the switch; callers get
            // null when no full-screen task is set.
            return null;
        }
    }
}

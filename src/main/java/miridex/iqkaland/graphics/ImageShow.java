/*
 * Lets a view switch its picture to a task card image type.
 */
package miridex.iqkaland.graphics;

import miridex.iqkaland.game.task_card.TaskCard;

interface ImageShow
{
    void setType(TaskCard.ShownImage type);
}

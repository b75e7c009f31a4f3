/*
 * Lists the highlight a board cell can show: possible target, selected, or none.
 */
package elmelio.ui;

public enum CellActivationStyle
{
    Possible,
    Selected,
    None
}

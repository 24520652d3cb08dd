/*
 * Adds three float start coordinates for x, y and z to BaseState.
 */
package ui.bottomappbar;

import ui.base.BaseState;

public final class ScrollState extends BaseState {
    public float startX;
    public float startY;
    public float startZ;
}

/*
 * Every setter is empty; Umeng's config restyles the share board.
 */
package com.umeng.socialize.shareboard;

/** Stand-in for the Umeng share SDK's share board settings (see com.umeng.socialize.ShareAction). */
public class ShareBoardConfig {
    public void setTitleVisibility(boolean visible) {
    }

    public void setShareboardBackgroundColor(int color) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }

    public void setCancelButtonBackground(int color) {
    }

    public void setTitleText(String text) {
    }

    public void setCancelButtonText(String text) {
    }

    public void setCancelButtonTextColor(int color) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }
}

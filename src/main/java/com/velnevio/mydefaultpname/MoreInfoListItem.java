/*
 * Wraps one MoreInfoElement as a ListableItem so it can appear in the shared list code. Title,
 * text, type and the expanded flag are read from the element. Colors are parsed from the element's
 * strings, each call passing its own fallback value. The other ListableItem hooks return fixed
 * empty, null or false values.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.mydefaultpname.apps.AppListItem;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothListItem;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.InfoElementTypes;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.tasks.players.TaskPlayerItem;

public class MoreInfoListItem extends ListableItem {
    private MoreInfoElement element;

    public MoreInfoListItem(MoreInfoElement element, Conference conference, int configIndex) {
        super(conference, configIndex);
        this.element = element;
    }

    public boolean isTaskPlayerItem() {
        return ((ListableItem) this) instanceof TaskPlayerItem;
    }

    public int getBackgroundColor() {
        // -16777216 equals 0xFF000000, Android's Color.BLACK, and -1 equals 0xFFFFFFFF,
        // Color.WHITE. Background and bucket foreground pass black to parseColor, while foreground
        // and bucket background pass white.
        return StringUtils.parseColor(element.getBackGroundColor(), -16777216);
    }

    public int getBucketBackgroundColor() {
        return StringUtils.parseColor(element.getBucketBackgroundColor(), -1);
    }

    public int getBucketForegroundColor() {
        return StringUtils.parseColor(element.getBucketForegroundColor(), -16777216);
    }

    public int getForegroundColor() {
        return StringUtils.parseColor(element.getForegroundColor(), -1);
    }

    public InfoElementTypes getInfoElementType() {
        return element.getInfoElementType();
    }

    public MoreInfoElement getElement() {
        return element;
    }

    public String getText() {
        return element.getText();
    }

    public boolean isExpanded() {
        // Expansion is read from and flipped on the element itself, so anything holding the same
        // element sees the change. MoreInfoAdapter keeps its own separate flag in
        // MoreInfoRowState.
        return element.isExpanded();
    }

    @Override
    public String getTitle() {
        return element.getTitle();
    }

    /**
     * Flips the element's expanded flag between true and false.
     */
    public void toggleExpanded() {
        if (element.isExpanded())
            element.setExpanded(false);
        else
            element.setExpanded(true);
    }

    @Override
    public String getLabel(int length) {
        return super.getLabel(length);
    }

    @Override
    public boolean isBoothItem() {
        return this instanceof BoothListItem;
    }

    @Override
    public boolean isTaskPlayer() {
        return ((ListableItem) this) instanceof TaskPlayerItem;
    }

    @Override
    public boolean isAppItem() {
        return ((ListableItem) this) instanceof AppListItem;
    }

    /**
     * The remaining overrides return fixed values: empty text fields, null images and description,
     * a hidden icon, never locked, selectable, bookmarked or highlighted, no notes, and empty
     * primary and secondary actions. getShowFlag always returns "yes".
     */
    @Override public String getFooterText() {return "";}
    @Override public String getDetailText() {return "";}
    @Override public CharSequence getDescription() {return null;}
    @Override public int getIconVisibility() {return View.GONE;}
    @Override public String getHeaderText() {return "";}
    @Override public String getSortKey() {return "";}
    @Override public boolean isLocked() {return false;}
    @Override public boolean hasNotes() {return false;}
    @Override public boolean isBookmarked() {return false;}
    @Override public String getShowFlag() {return "yes";}
    @Override public boolean isSelectable() {return false;}
    @Override public void onPrimaryAction() {}
    @Override public String getSecondaryImageUrl() {return null;}
    @Override public String getPrimaryImageUrl() {return null;}
    @Override public String getSubtitle() {return "";}
    @Override public boolean isHighlighted() {return false;}
    @Override public void onSecondaryAction() {}
}

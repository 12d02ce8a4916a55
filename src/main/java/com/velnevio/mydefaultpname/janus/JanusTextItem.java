/*
 * A TextItem subtype that passes the text, position and width straight to TextItem and adds
 * nothing.
 */
package com.velnevio.mydefaultpname.janus;

import com.velnevio.mydefaultpname.base.items.TextItem;

public class JanusTextItem extends TextItem {
    public JanusTextItem(String text, int x, int y, int width) {
        super(text, x, y, width);
    }
}

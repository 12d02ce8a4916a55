package com.velnevio.mydefaultpname.recycler;

import android.widget.TextView;

/**
 * Header text binder for lists that show no header text in their rows.
 */
public class NoHeaderBinder<T> extends EmptyViewBinder<T, TextView> {
}

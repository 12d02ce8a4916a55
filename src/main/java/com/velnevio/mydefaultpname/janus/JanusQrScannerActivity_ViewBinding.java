/*
 * Binds the scanner view, logo and status text of JanusQrScannerActivity from the source view when
 * constructed, and throws if any id is missing or has the wrong type. unbind nulls those fields.
 * After that the activity must not touch them, and a second unbind throws IllegalStateException.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class JanusQrScannerActivity_ViewBinding implements Unbinder {
  private JanusQrScannerActivity target;

  public JanusQrScannerActivity_ViewBinding(JanusQrScannerActivity target, View source) {
    this.target = target;

    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
  }

  @Override
  public void unbind() {
    JanusQrScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.logo = null;
    target.statusView = null;
  }
}

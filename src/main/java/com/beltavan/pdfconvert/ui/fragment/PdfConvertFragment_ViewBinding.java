/*
 * Connects PdfConvertFragment to its inflated layout. The constructor finds the view with id gv,
 * stores it in the fragment's gv field and installs the item click listener. unbind reverses all
 * three steps.
 */
package com.beltavan.pdfconvert.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import app.ui.listener.PdfConvertItemClickListener;

public class PdfConvertFragment_ViewBinding implements Unbinder {
	public PdfConvertFragment target;

	/**
	 * Kept apart from target.gv so that unbind can still clear the listener after target.gv has
	 * been set to null.
	 */
	public View gvView;

	@UiThread
	public PdfConvertFragment_ViewBinding(final PdfConvertFragment target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.gv, "field 'gv' and method 'onViewClicked'");
		target.gv = Utils.castView(view, R.id.gv, "field 'gv'", GridView.class);
		gvView = view;
		((AdapterView<?>) view).setOnItemClickListener(new PdfConvertItemClickListener(this, target));
	}

	@Override
	@CallSuper
	public void unbind() {
		PdfConvertFragment target = this.target;
		// A second call to unbind throws, because target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.gv = null;

		((AdapterView<?>) gvView).setOnItemClickListener(null);
		gvView = null;
	}
}

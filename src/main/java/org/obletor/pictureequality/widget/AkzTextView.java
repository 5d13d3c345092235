/*
 * A TextView that sets its typeface at construction from an integer style attribute, choosing one
 * of four faces from the application's FontProvider. In the layout editor the lookup is skipped
 * and the default typeface stays.
 */
package org.obletor.pictureequality.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import org.obletor.pictureequality.EqualityApplication;
import org.obletor.pictureequality.StyleIds;
import org.obletor.pictureequality.util.FontProvider;

public class AkzTextView extends TextView {

	private int style;

	public AkzTextView(Context context) {
		this(context, null);
	}

	public AkzTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AkzTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			applyStyle(attrs, defStyle);
		}
	}

	private void applyStyle(AttributeSet attrs, int defStyle) {
		// Reset first, so a view built in code without attributes gets the regular face.
		style = 0;
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					StyleIds.AkzTextView, defStyle, 0);
			// Index 0 is the first attribute in StyleIds.AkzTextView; missing or unknown values
			// fall to the regular face.
			style = a.getInt(0, 0);
			a.recycle();
		}
		// The application context must be an EqualityApplication, or this cast throws
		// ClassCastException.
		FontProvider fontProvider = ((EqualityApplication) getContext()
				.getApplicationContext()).fonts;
		Typeface typeface;
		// 1 selects bold, 2 medium and 3 condensed bold.
		switch (style) {
		case 1:
			typeface = fontProvider.getBold();
			break;
		case 2:
			typeface = fontProvider.getMedium();
			break;
		case 3:
			typeface = fontProvider.getCondensedBold();
			break;
		default:
			typeface = fontProvider.getRegular();
			break;
		}
		this.setTypeface(typeface);
	}
}

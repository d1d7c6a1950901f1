/*
 * Builds SpannableStrings that colour the first occurrence of a substring inside a text.
 */
package com.lornedex.dajiabang.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lornedex.dajiabang.R;

public class SpannableStringUtils {

	/**
	 * Checks its inputs before delegating. Empty content or a null context gives an empty span, an
	 * empty highLight gives the uncoloured content, and otherwise the color_neutrals_999999
	 * resource is used.
	 */
	public static SpannableString getHighLightText(Context context,
			String content, String highLight) {
		if (TextUtils.isEmpty(content) || context == null) {
			return new SpannableString("");
		}
		if (TextUtils.isEmpty(highLight)) {
			return new SpannableString(content);
		}
		SpannableString spannable = 
				getHighLightText(context, content, highLight, context.getResources().getColor(
						R.color.color_neutrals_999999));
		return spannable;
	}

	public static SpannableString getHighLightText(Context context,
                                                   String content, String highLight, int color) {
		// Returns null, not an empty span, when content or context is null.
		if (content == null || context == null) {
			return null;
		}
		SpannableString spannable = new SpannableString(content);
		// Only the first match is coloured. For content "abcabc" and highLight "bc", indexOf
		// returns 1, so the span covers 1 to 3.
		if (content.contains(highLight)) {
			spannable.setSpan(new ForegroundColorSpan(color),
					content.indexOf(highLight), content.indexOf(highLight)
							+ highLight.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}

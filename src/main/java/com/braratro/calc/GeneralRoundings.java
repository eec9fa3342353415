/*
 * Preference that shows ExpressionEvaluator.precision when its key is "length" and mantissaDigits
 * otherwise, and opens a RoundingDialog to edit that value.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import unnamed.DisplayHelper;
import unnamed.ExpressionEvaluator;
import unnamed.HostActivity;
import unnamed.RoundingDialog;

public class GeneralRoundings extends Preference {

    public GeneralRoundings(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        setSummary(String.valueOf("length".equals(getKey()) ? ExpressionEvaluator.precision : ExpressionEvaluator.mantissaDigits));
    }

    @Override
    public final void onClick()
    {
        String key= getKey();
        boolean isMan= key.equals("length");

        // Clicks are ignored while DisplayHelper.isTimeElapsed is false.
        if(!DisplayHelper.isTimeElapsed()) return;

        RoundingDialog d= new RoundingDialog(0);
        d.title= getTitle();
        d.value= "length".equals(key) ? ExpressionEvaluator.precision : ExpressionEvaluator.mantissaDigits;
        // Mode 10 is used for "length" and 9 for any other key; the title is copied from this
        // preference.
        d.mode= isMan ? 10 : 9;
        d.show(((HostActivity)getContext()).getSupportFragmentManager(), "rounding");
    }
}

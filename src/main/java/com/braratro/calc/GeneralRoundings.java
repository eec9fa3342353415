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

        // "length" shows precision and any other string shows mantissaDigits; the dialog below
        // uses the same choice, with mode 10 for "length" and 9 otherwise.
        x(String.valueOf("length".equals(y) ? ExpressionEvaluator.precision : ExpressionEvaluator.mantissaDigits));
    }

    @Override
    public final void n()
    {
        String key= y;
        boolean isMan= key.equals("length");

        if(!DisplayHelper.isTimeElapsed()) return;

        RoundingDialog d= new RoundingDialog(0);
        d.title= u;
        d.value= "length".equals(key) ? ExpressionEvaluator.precision : ExpressionEvaluator.mantissaDigits;
        d.mode= isMan ? 10 : 9;
        d.show(((HostActivity)o).getSupportFragmentManager(), "rounding");
    }
}

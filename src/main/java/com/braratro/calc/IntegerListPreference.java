package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import unnamed.ErrorHandler;

public class IntegerListPreference extends ListPreference
{
 public IntegerListPreference(Context context)
 {
  super(context, null);
 }
 
 public IntegerListPreference(Context context, AttributeSet attributeSet)
 {
  super(context, attributeSet);
 }
 
 @Override
 public final String e(String defaultValue)
 {
  final int result;
  // A non-null default must be a decimal integer, or parseInt throws NumberFormatException.
  if (defaultValue != null) result = d(Integer.parseInt(defaultValue));
  else
  {
   // differing results for two defaults mean no value is stored
   if (d(0) != d(1)) 
   { 
    ErrorHandler.handle();
    return null;
   }
   result = d(0);
  }
  return Integer.toString(result);
 }
 
 @Override
 public final void v(String newValue)
 {
  // newValue must be a decimal integer string, or parseInt throws.
  u(Integer.parseInt(newValue));
 }
}

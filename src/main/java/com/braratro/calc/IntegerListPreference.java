/*
 * ListPreference that persists its value as an int while still exchanging strings with
 * ListPreference.
 */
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
 public final String getPersistedString(String defaultValue)
 {
  final int result;
  // A given default must be numeric text, or parseInt throws.
  if (defaultValue != null) result = getPersistedInt(Integer.parseInt(defaultValue));
  else
  {
   // differing results for two defaults mean no value is stored
   if (getPersistedInt(0) != getPersistedInt(1)) 
   { 
    ErrorHandler.handle();
    return null;
   }
   result = getPersistedInt(0);
  }
  return Integer.toString(result);
 }
 
 @Override
 public final boolean persistString(String newValue)
 {
  // A non-numeric new value makes parseInt throw before anything is stored.
  return persistInt(Integer.parseInt(newValue));
 }
}

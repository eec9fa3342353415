/*
 * Declares no members, so implementing it only adds the type.
 */
package com.braratro.calc;

public interface EmptyMarker{}

/*
 * Single-method callback that passes a date, as a String, to whatever implements it.
 */
package com.velvetia.sfa.mc.Adapter;

public interface NotifiyTabListener  {
    void OnDateSelect(String date);
}

/*
 * An empty public class with no fields, methods or constructors.
 */
package com.velvetia.sfa.mc;

public class DataBindingTriggerClass {
}

/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.example.pdfscanner;

public class DataBindingTriggerClass {
}

/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.cyvenor.shiyundriving;

public class AppComponent {
}

/*
 * Declares UseTimeCounter with no fields or methods.
 */
package com.belvaro.module.dangjian.component;

public class UseTimeCounter {
}

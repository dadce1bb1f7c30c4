/*
 * Declares an empty class in the control package with no members.
 */
package com.valleto.control;

public class PopWindowManager {
}

/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.valleto.lawyer.bean.event;

public class MemoEvent {

}

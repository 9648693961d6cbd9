/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenrotor.word.constant;

public class ItemCollectResource {
}

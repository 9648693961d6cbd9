/*
 * Fixed-size ring buffer: addQueue writes each item one slot after the previous one, wrapping to
 * index 0 and overwriting the oldest item once the array is full.
 */
package com.zenrotor.word.utils;

import java.util.Scanner;

public class CirQueue<T> {

	private T[] cirQueue;
	private int maxLength;
	private int font = -1;
	private int end = -1;

	public CirQueue(Class<T> type, int length) {
		cirQueue = (T[]) java.lang.reflect.Array.newInstance(type, length);
		maxLength = length;
	}

	public void addQueue(T t) {
		end = (end + 1 + maxLength) % maxLength;
		cirQueue[end] = t;
	}

	public T[] getCirQueue() {
		return cirQueue;
	}
	

	/**
	 * Adds 0–19 to a 10-slot queue, leaving 10 to 19 in slots 0 to 9, then waits for one token
	 * from standard input.
	 */
	public static void main(String[] args) {
		CirQueue<Integer> cirQueue = new CirQueue<Integer>(Integer.class, 10);
		for (int i = 0; i < 20; i++) {
			cirQueue.addQueue(i);
		}
		Scanner sc = new Scanner(System.in);
		sc.next();
	}

}

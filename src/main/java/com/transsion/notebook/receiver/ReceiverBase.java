/*
 * Declares an empty abstract type with no members or behavior.
 */
package com.transsion.notebook.receiver;

public abstract class ReceiverBase {}

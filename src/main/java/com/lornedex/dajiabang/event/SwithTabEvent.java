/*
 * Empty class with no fields or methods, usable only as a type marker.
 */
package com.lornedex.dajiabang.event;

public class SwithTabEvent {
}

/*
 * Empty result type with no fields or methods.
 */
package com.lornedex.dajiabang.net.result;

public class ThirdPartyLoginResult {
}

/*
 * Stand-in for the Umeng update service's answer about a newer version (see UmengUpdateAgent).
 * The stand-in never finds one, so it carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}

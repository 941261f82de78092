/* Stand-in for the ad SDK: only the members this app calls. */
package com.anythink.core.api;

public class ATAdInfo {
}

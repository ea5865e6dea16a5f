/*
 * Declares an empty final class with no fields or methods.
 */
package com.renrelix.android.fw;

public final class AppFramework {

}

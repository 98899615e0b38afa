/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.kf.framework.volley;

class Placeholder {
}

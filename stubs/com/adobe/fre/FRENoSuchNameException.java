// Stand-in for the Adobe AIR runtime's native-extension API, which no registry serves.
package com.adobe.fre;

public class FRENoSuchNameException extends Exception {
}

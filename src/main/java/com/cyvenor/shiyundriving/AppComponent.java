// Stand-in for the missing AppComponent: CarApp declares a field of this type that nothing uses,
// so it has no members.
package com.cyvenor.shiyundriving;

public class AppComponent {
}

// Stand-in for the Baidu Map SDK's MapPoi: a labelled place of the base map. This map draws no
// base map, so none is ever tapped.
package com.baidu.mapapi.map;

/**
 * Empty, unlike the SDK's MapPoi, which carries a name and a position.
 */
public class MapPoi {
}

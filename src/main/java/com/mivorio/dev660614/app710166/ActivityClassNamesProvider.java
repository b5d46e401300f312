/*
 * Marker subtype of ClassNamesProvider that declares no methods of its own.
 */
package com.mivorio.dev660614.app710166;

public interface ActivityClassNamesProvider extends ClassNamesProvider {
}

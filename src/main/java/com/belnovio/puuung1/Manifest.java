/*
 * Exposes one package-scoped permission name as a compile-time string constant.
 */
package com.belnovio.puuung1;

public final class Manifest
{

    public static final class permission
    {

        public static final String C2D_MESSAGE = "com.belnovio.puuung1.permission.C2D_MESSAGE";
    }

}

package com.belnovio.puuung1.resources;

public final class R
{

    private R()
    {
    }

    public static final class drawable
    {

        public static final int ic_stat_ic_notification = 2131034136;

        private drawable()
        {
        }
    }

}

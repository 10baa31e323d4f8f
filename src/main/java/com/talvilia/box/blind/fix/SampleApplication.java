/*
 * Application entry for Tinker: the constructor names SampleApplicationLike as the delegate and
 * TinkerLoader as the loader, and passes the flag values through unchanged.
 */
package com.talvilia.box.blind.fix;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(7, "com.talvilia.box.blind.fix.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}

/* Stand-in for the hybrid (H5) SDK's bridge module base: a module belongs to one page's container. */
package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridContainer;

public abstract class BaseHybridModule {
    private final HybridContainer container;

    public BaseHybridModule(HybridContainer container) {
        this.container = container;
    }
}

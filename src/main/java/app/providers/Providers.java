/*
 * Three Runner fields, each made by Hooks.wrap over a Callable that returns a holder's instance.
 * Holder classes are initialized on first access, so each runner object is created only when its
 * callable is first called. Static fields initialize in textual order, so all three wraps happen
 * before the static block runs.
 */
package app.providers;

import core.Runner;
import hooks.Hooks;
import runners.InitToken;
import runners.PrimaryRunner;
import runners.SecondaryRunner;
import runners.SharedRunner;
import runners.TertiaryRunner;

import java.util.concurrent.Callable;

public final class Providers {
    public static final Runner firstProvider = Hooks.wrap(new Callable() {
        @Override
        public final Object call() {
            return FirstProviderHolder.INSTANCE;
        }
    });
    public static final Runner secondProvider = Hooks.wrap(new Callable() {
        @Override
        public final Object call() {
            return SecondProviderHolder.INSTANCE;
        }
    });
    public static final Runner thirdProvider = Hooks.wrap(new Callable() {
        @Override
        public final Object call() {
            return ThirdProviderHolder.INSTANCE;
        }
    });

    static {
        // Reading the field makes sure its class is initialized.
        int loaded = InitToken.value;
        Hooks.wrap(new Callable() {
            @Override
            public final Object call() {
                return SharedRunnerHolder.INSTANCE;
            }
        });
    }

    public static final class SharedRunnerHolder {
        /**
         * This holder reuses the existing SharedRunner.INSTANCE, while the other holders each
         * construct a new runner.
         */
        public static final SharedRunner INSTANCE = SharedRunner.INSTANCE;
    }

    public static final class FirstProviderHolder {
        public static final PrimaryRunner INSTANCE = new PrimaryRunner();
    }

    public static final class SecondProviderHolder {
        public static final SecondaryRunner INSTANCE = new SecondaryRunner();
    }

    public static final class ThirdProviderHolder {
        public static final TertiaryRunner INSTANCE = new TertiaryRunner();
    }
}

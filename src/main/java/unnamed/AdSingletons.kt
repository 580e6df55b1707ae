/*
 * Keeps two shared AdCallbacks instances, each built on first use by a factory whose callbacks are
 * empty no-op functions; only the default one has getters.
 */
package unnamed

object AdSingletons {
    /**
     * Each factory object is itself a () -> AdCallbacks, so lazy takes it as the initializer and,
     * in its default synchronized mode, runs it once.
     */
    val defaultAdLazy = lazy(DefaultAdFactory)
    val trackedAdLazy = lazy(TrackedAdFactory)

    fun getDefaultAd(): AdCallbacks = defaultAdLazy.value

    /**
     * Returns null when isNull is true, otherwise the same shared default instance.
     */
    fun getOptionalAd(isNull: Boolean): AdCallbacks? {
        return if (isNull) null else getDefaultAd()
    }

    private object DefaultAdFactory : () -> AdCallbacks {
        // Only the first callback is given; the others keep their defaults.
        override fun invoke() = AdCallbacks(
            NoOpActionOne::doNothing,
        )

        private object NoOpActionOne {
            fun doNothing() {}
        }
    }

    private object TrackedAdFactory : () -> AdCallbacks {
        override fun invoke() = AdCallbacks(
            NoOpActionTwo::doNothing,
            NoOpActionThree::doNothing,
            NoOpActionFour::doNothing,
        )

        private object NoOpActionTwo {
            fun doNothing() {}
        }

        private object NoOpActionThree {
            fun doNothing() {}
        }

        private object NoOpActionFour {
            fun doNothing() {}
        }
    }
}

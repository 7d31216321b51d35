package kb

/** The writer's config is the dispatcher that its pending work is posted to. */
typealias Config = gb.Dispatcher

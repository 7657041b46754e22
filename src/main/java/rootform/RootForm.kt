package rootform

/** The root screen's state: it shows nothing of its own beside the hosted screens. */
class RootForm

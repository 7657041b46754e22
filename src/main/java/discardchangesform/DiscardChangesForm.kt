package discardchangesform

/** The discard-changes dialog's state: its texts are fixed, so it holds none. */
class DiscardChangesForm

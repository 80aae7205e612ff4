package app.flow

/** The type under which older call sites hold DialogHelper (DialogHelper.host, DialogHelper.state). */
interface DialogHost

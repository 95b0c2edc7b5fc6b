/*
 * An AndroidViewModel that adds nothing, giving subclasses the Application.
 */
package app.scope

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class ScopedViewModel(app: Application) : AndroidViewModel(app)

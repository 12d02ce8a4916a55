/*
 * Builds a Contact from a presenter's details and starts an image task for the contact's photo
 * URL, with a ContactCallback that holds the contact. The Boolean result tells only whether the
 * task started without throwing. It does not tell whether the photo work completed.
 */
package com.velnevio.mydefaultpname.utils

import com.velnevio.mydefaultpname.images.ContactImageTask
import com.velnevio.mydefaultpname.presenters.Presenter

object PresenterContacts {
    fun sendContact(presenter: Presenter, accountRole: String, phoneRoles: List<String>): Boolean {
        val name = presenter.firstName + " " + presenter.lastName
        // Only the cell phone depends on the account role and the phone roles; the other fields
        // are copied directly.
        val cellPhone = presenter.getCellPhone(accountRole, phoneRoles)
        val workPhone = presenter.officePhone
        val icon = presenter.iconURL
        val email = presenter.email
        val cityState = presenter.cityState
        val org = presenter.presenterOrganization
        val position = presenter.presenterPosition
        return uploadContactPhoto(Contact(name, cellPhone, workPhone, icon, email, cityState, org, position))
    }

    fun uploadContactPhoto(contact: Contact): Boolean {
        try {
            val fiddyURL = contact.photo
            val task = ContactImageTask(fiddyURL, ContactCallback(contact)
            )

            task.execute()

            return true


        } catch (e: Exception) {
        }

        // Any exception thrown while building or starting the task is caught and ignored, so the
        // method reports false.
        return false
    }
}

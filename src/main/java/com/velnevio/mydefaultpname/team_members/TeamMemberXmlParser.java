/*
 * SAX handler that turns a teamMembers XML document into TeamMember records and saves them as one
 * batch. startDocument must run first, because it creates the manager and the list. Each
 * teamMember start tag opens a new record stamped with the conference's client and event IDs. In
 * endElement each child element's Base64-decoded text fills one field, and the closing teamMember
 * tag adds the record to the list. Only the closing teamMembers tag passes the list to
 * TeamMemberManager.saveAll, so nothing is stored before then.
 */
package com.velnevio.mydefaultpname.team_members;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TeamMemberXmlParser extends BaseXmlHandler {
    /**
     * Record being filled; it is replaced on each teamMember start tag.
     */
    private TeamMember currentMember = null;
    private TeamMemberManager manager;
    private List<TeamMember> members;
    /**
     * True between a teamMember start tag and its end tag; only then are child elements mapped to
     * fields.
     */
    private boolean inTeamMember = false;

    /**
     * Holds the last decoded value between calls; it is set just before each read.
     */
    private String value;

    public TeamMemberXmlParser(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Every end tag reads the inherited text buffer and then clears it, so one element's text
        // never carries into the next. Container tags clear it too, and their text is discarded.
        String text = this.textBuffer.toString();
        this.textBuffer.setLength(0);
        // Closing the root saves every record collected so far in one call; with no teamMember
        // children an empty list is passed.
        if (localName.equals("teamMembers")) {
            this.manager.saveAll(this.members);
        } else if (localName.equals("teamMember")) {
            this.inTeamMember = false;
            // The flag is cleared here, so elements between members are ignored until the next
            // teamMember start tag.
            this.members.add(this.currentMember);
        } else if (this.inTeamMember) {
            // Each known field is decoded with decodeBase64Safe. A repeated tag overwrites the
            // earlier value, because each tag maps to a plain setter.
            this.value = EventHelper.decodeBase64Safe(text);
            if (localName.equals("accountID")) {
                this.currentMember.setAccountId(this.value);
            } else if (localName.equals("teamMemberID")) {
                this.currentMember.setTeamMemberId(this.value);
            } else if (localName.equals("firstName")) {
                this.currentMember.setFirstName(this.value);
            } else if (localName.equals("middleInitial")) {
                // The middleInitial tag fills the middle name field.
                this.currentMember.setMiddleName(this.value);
            } else if (localName.equals("lastName")) {
                this.currentMember.setLastName(this.value);
            } else if (localName.equals("suffix")) {
                this.currentMember.setSuffix(this.value);
            } else if (localName.equals("credentials")) {
                this.currentMember.setCredentials(this.value);
            } else if (localName.equals("position")) {
                this.currentMember.setPosition(this.value);
            } else if (localName.equals("organization")) {
                this.currentMember.setOrganization(this.value);
            } else if (localName.equals("officePhone")) {
                this.currentMember.setOfficePhone(this.value);
            } else if (localName.equals("cellPhone")) {
                this.currentMember.setCellPhone(this.value);
            } else if (localName.equals("email")) {
                this.currentMember.setEmail(this.value);
            } else if (localName.equals("photo")) {
                this.currentMember.setPhoto(this.value);
            } else if (localName.equals("type")) {
                // The type tag becomes the team member type that the search screen filters on and
                // lists in its footer.
                this.currentMember.setTeamMemberType(this.value);
            } else if (localName.equals("bio")) {
                this.currentMember.setBio(this.value);
            } else if (localName.equals("twitter")) {
                this.currentMember.setTwitter(this.value);
            } else if (localName.equals("fbook")) {
                this.currentMember.setFacebook(this.value);
            } else if (localName.equals("linkedin")) {
                this.currentMember.setLinkedIn(this.value);
            } else if (localName.equals("blog")) {
                this.currentMember.setBlog(this.value);
            } else if (localName.equals("website")) {
                this.currentMember.setWebsite(this.value);
            } else {
                // Unknown tags go to handleUnknownElement with the raw, undecoded text.
                handleUnknownElement(this.currentMember, localName, text);
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Created once per document, so each parse starts with a fresh list. This must happen
        // before any end tag touches members or manager.
        this.manager = new TeamMemberManager(context);
        this.members = new ArrayList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Only a teamMember start tag begins a record; every other start tag, including
        // teamMembers, does nothing here.
        if (!localName.equals("teamMembers") && localName.equals("teamMember")) {
            this.inTeamMember = true;
            this.currentMember = new TeamMember();
            this.currentMember.setAppClientID(conference.getClientId());
            this.currentMember.setAppEventID(conference.getEventId());
        }
    }
}

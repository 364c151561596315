package unnamed;

/**
 * Holds the fields of one queued request as plain mutable properties with no validation. The kind
 * value is fixed at construction and has no setter, while every other field can be replaced at any
 * time. Only flags starts with a definite 0, so the remaining fields are null or 0 until set.
 */
public final class ProfileData {
    private String address;
    private String roomId;
    private String groupName;
    private String company;
    private String statusMessage;
    private String newPassword;
    private int flags = 0;
    private String imageId;
    private String hobbies;
    private byte[] image;
    private int kind;
    private int level;
    private String password;
    private String name;
    private String note;
    private String phone;
    private String newGroupName;
    private String school;
    private String gameId;
    private String status;
    private String[] tags;
    private String text;
    private String website;

    public ProfileData(int value) {
        // flags is reset to 0 here even though its initializer already does so, which leaves a new
        // profile with no flags set.
        this.kind = value;
        this.flags = 0;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String str) {
        this.password = str;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String str) {
        this.phone = str;
    }

    public final int getKind() {
        return this.kind;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int i) {
        this.level = i;
    }

    /**
     * This returns the stored array itself, so a caller that edits its elements changes this
     * profile's tags.
     */
    public final String[] getTags() {
        return this.tags;
    }

    /**
     * The array reference is stored as given, and later edits to it by the caller show up here.
     */
    public final void setTags(String[] strArr) {
        this.tags = strArr;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        this.text = str;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String str) {
        this.status = str;
    }

    public final String getHobbies() {
        return this.hobbies;
    }

    public final void setHobbies(String str) {
        this.hobbies = str;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final void setGroupName(String str) {
        this.groupName = str;
    }

    public final String getNewGroupName() {
        return this.newGroupName;
    }

    public final void setNewGroupName(String str) {
        this.newGroupName = str;
    }

    /**
     * This returns the same byte array that was stored, not a copy.
     */
    public final byte[] getImage() {
        return this.image;
    }

    /**
     * Image bytes are kept by reference, exactly as the caller passed them.
     */
    public final void setImage(byte[] bArr) {
        this.image = bArr;
    }

    public final String getNewPassword() {
        return this.newPassword;
    }

    public final void setNewPassword(String str) {
        this.newPassword = str;
    }

    public final String getSchool() {
        return this.school;
    }

    public final void setSchool(String str) {
        this.school = str;
    }

    public final String getGameId() {
        return this.gameId;
    }

    public final void setGameId(String str) {
        this.gameId = str;
    }

    public final String getImageId() {
        return this.imageId;
    }

    public final void setImageId(String str) {
        this.imageId = str;
    }

    public final String getRoomId() {
        return this.roomId;
    }

    public final void setRoomId(String str) {
        this.roomId = str;
    }

    public final String getStatusMessage() {
        return this.statusMessage;
    }

    public final void setStatusMessage(String str) {
        this.statusMessage = str;
    }

    public final String getCompany() {
        return this.company;
    }

    public final void setCompany(String str) {
        this.company = str;
    }

    public final String getWebsite() {
        return this.website;
    }

    public final void setWebsite(String str) {
        this.website = str;
    }

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String str) {
        this.note = str;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int i) {
        this.flags = i;
    }
}

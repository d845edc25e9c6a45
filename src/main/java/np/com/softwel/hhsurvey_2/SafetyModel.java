/*
 * Holds one record as mutable fields: an int id, a uuid string, a house number, and string answers
 * grouped by hazard (flood, animals, hail, earthquake, wind, drought, fire, epidemic, steal,
 * other). Insurance, per-hazard preparedness and conflict fields follow. Every answer is a String
 * that starts empty, so any parsing is left to the caller. Accessors use snake_case names built
 * from the field names, and setters store whatever they receive, null included, without checks.
 */
package np.com.softwel.hhsurvey_2;

public class SafetyModel {
    /**
     * The only numeric field; an unset id reads as 0.
     */
    int id = 0;
    /**
     * uuid and houseNo start empty; nothing in this class generates or checks them.
     */
    String uuid = "";
    String houseNo = "";

    /**
     * Flood is the widest group, with eight fields: death, injury, and house, land, grains,
     * livestock, property and other losses. Land appears in no other group.
     */
    String deathByFlood = "";
    String injuredByFlood = "";
    String houseDestroyedByFlood = "";
    String landDestroyedByFlood = "";
    String grainsDestroyedByFlood = "";
    String livestockDestroyedByFlood = "";
    String propertyDestroyedByFlood = "";
    String otherDestructionByFlood = "";

    /**
     * The animal group has six fields, with no land or property entry.
     */
    String deathByAnimals = "";
    String injuredByAnimals = "";
    String houseDestroyedByAnimals = "";
    String grainsDestroyedByAnimals = "";
    String livestockDestroyedByAnimals = "";
    String otherDestructionByAnimals = "";

    /**
     * Accessor names follow the snake_case form of each field, for example houseNo through
     * getHouse_no and setHouse_no; code that reaches these by name must use that form.
     */
    public String getHouse_no() {
        return houseNo;
    }

    public void setHouse_no(String house_no) {
        this.houseNo = house_no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the stored text unchanged, so an answer never set reads as an empty string rather
     * than null.
     */
    public String getDeath_by_flood() {
        return deathByFlood;
    }

    /**
     * Stores the value as given; passing null replaces the empty default, and later readers then
     * get null.
     */
    public void setDeath_by_flood(String death_by_flood) {
        this.deathByFlood = death_by_flood;
    }

    public String getInjured_by_flood() {
        return injuredByFlood;
    }

    public void setInjured_by_flood(String injured_by_flood) {
        this.injuredByFlood = injured_by_flood;
    }

    public String getHouse_destroyed_by_flood() {
        return houseDestroyedByFlood;
    }

    public void setHouse_destroyed_by_flood(String house_destroyed_by_flood) {
        this.houseDestroyedByFlood = house_destroyed_by_flood;
    }

    public String getLand_destroyed_by_flood() {
        return landDestroyedByFlood;
    }

    public void setLand_destroyed_by_flood(String land_destroyed_by_flood) {
        this.landDestroyedByFlood = land_destroyed_by_flood;
    }

    public String getGrains_destroyed_by_flood() {
        return grainsDestroyedByFlood;
    }

    public void setGrains_destroyed_by_flood(String grains_destroyed_by_flood) {
        this.grainsDestroyedByFlood = grains_destroyed_by_flood;
    }

    public String getLivestock_destroyed_by_flood() {
        return livestockDestroyedByFlood;
    }

    public void setLivestock_destroyed_by_flood(String livestock_destroyed_by_flood) {
        this.livestockDestroyedByFlood = livestock_destroyed_by_flood;
    }

    public String getProperty_destroyed_by_flood() {
        return propertyDestroyedByFlood;
    }

    public void setProperty_destroyed_by_flood(String property_destroyed_by_flood) {
        this.propertyDestroyedByFlood = property_destroyed_by_flood;
    }

    /**
     * Every hazard group except the final other-hazard group has an other_destruction accessor
     * pair like this one.
     */
    public String getOther_destruction_by_flood() {
        return otherDestructionByFlood;
    }

    public void setOther_destruction_by_flood(String other_destruction_by_flood) {
        this.otherDestructionByFlood = other_destruction_by_flood;
    }

    public String getDeath_by_animals() {
        return deathByAnimals;
    }

    public void setDeath_by_animals(String death_by_animals) {
        this.deathByAnimals = death_by_animals;
    }

    public String getInjured_by_animals() {
        return injuredByAnimals;
    }

    public void setInjured_by_animals(String injured_by_animals) {
        this.injuredByAnimals = injured_by_animals;
    }

    public String getHouse_destroyed_by_animals() {
        return houseDestroyedByAnimals;
    }

    public void setHouse_destroyed_by_animals(String house_destroyed_by_animals) {
        this.houseDestroyedByAnimals = house_destroyed_by_animals;
    }

    public String getGrains_destroyed_by_animals() {
        return grainsDestroyedByAnimals;
    }

    public void setGrains_destroyed_by_animals(String grains_destroyed_by_animals) {
        this.grainsDestroyedByAnimals = grains_destroyed_by_animals;
    }

    public String getLivestock_destroyed_by_animals() {
        return livestockDestroyedByAnimals;
    }

    public void setLivestock_destroyed_by_animals(String livestock_destroyed_by_animals) {
        this.livestockDestroyedByAnimals = livestock_destroyed_by_animals;
    }

    public String getOther_destruction_by_animals() {
        return otherDestructionByAnimals;
    }

    public void setOther_destruction_by_animals(String other_destruction_by_animals) {
        this.otherDestructionByAnimals = other_destruction_by_animals;
    }

    /**
     * Hail fields sit after the animal accessors, but field position does not change how callers
     * reach them. They cover the same six kinds as animals: death, injury, and house, grains,
     * livestock and other losses.
     */
    String deathByHail = "";
    String injuredByHail = "";
    String houseDestroyedByHail = "";
    String grainsDestroyedByHail = "";
    String livestockDestroyedByHail = "";
    String otherDestructionByHail = "";

    public String getDeath_by_hail() {
        return deathByHail;
    }

    public void setDeath_by_hail(String death_by_hail) {
        this.deathByHail = death_by_hail;
    }

    public String getInjured_by_hail() {
        return injuredByHail;
    }

    public void setInjured_by_hail(String injured_by_hail) {
        this.injuredByHail = injured_by_hail;
    }

    public String getHouse_destroyed_by_hail() {
        return houseDestroyedByHail;
    }

    public void setHouse_destroyed_by_hail(String house_destroyed_by_hail) {
        this.houseDestroyedByHail = house_destroyed_by_hail;
    }

    public String getGrains_destroyed_by_hail() {
        return grainsDestroyedByHail;
    }

    public void setGrains_destroyed_by_hail(String grains_destroyed_by_hail) {
        this.grainsDestroyedByHail = grains_destroyed_by_hail;
    }

    public String getLivestock_destroyed_by_hail() {
        return livestockDestroyedByHail;
    }

    public void setLivestock_destroyed_by_hail(String livestock_destroyed_by_hail) {
        this.livestockDestroyedByHail = livestock_destroyed_by_hail;
    }

    public String getOther_destruction_by_hail() {
        return otherDestructionByHail;
    }

    public void setOther_destruction_by_hail(String other_destruction_by_hail) {
        this.otherDestructionByHail = other_destruction_by_hail;
    }


    /**
     * Earthquake has no grains entry and adds property, six fields in all.
     */
    String deathByEarthquake = "";
    String injuredByEarthquake = "";
    String houseDestroyedByEarthquake = "";
    String livestockDestroyedByEarthquake = "";
    String propertyDestroyedByEarthquake = "";
    String otherDestructionByEarthquake = "";

    public String getDeath_by_earthquake() {
        return deathByEarthquake;
    }

    public void setDeath_by_earthquake(String death_by_earthquake) {
        this.deathByEarthquake = death_by_earthquake;
    }

    public String getInjured_by_earthquake() {
        return injuredByEarthquake;
    }

    public void setInjured_by_earthquake(String injured_by_earthquake) {
        this.injuredByEarthquake = injured_by_earthquake;
    }

    public String getHouse_destroyed_by_earthquake() {
        return houseDestroyedByEarthquake;
    }

    public void setHouse_destroyed_by_earthquake(String house_destroyed_by_earthquake) {
        this.houseDestroyedByEarthquake = house_destroyed_by_earthquake;
    }

    public String getLivestock_destroyed_by_earthquake() {
        return livestockDestroyedByEarthquake;
    }

    public void setLivestock_destroyed_by_earthquake(String livestock_destroyed_by_earthquake) {
        this.livestockDestroyedByEarthquake = livestock_destroyed_by_earthquake;
    }

    public String getProperty_destroyed_by_earthquake() {
        return propertyDestroyedByEarthquake;
    }

    public void setProperty_destroyed_by_earthquake(String property_destroyed_by_earthquake) {
        this.propertyDestroyedByEarthquake = property_destroyed_by_earthquake;
    }

    public String getOther_destruction_by_earthquake() {
        return otherDestructionByEarthquake;
    }

    public void setOther_destruction_by_earthquake(String other_destruction_by_earthquake) {
        this.otherDestructionByEarthquake = other_destruction_by_earthquake;
    }

    /**
     * Wind uses exactly the same six kinds as hail.
     */
    String deathByWind = "";
    String injuredByWind = "";
    String houseDestroyedByWind = "";
    String grainsDestroyedByWind = "";
    String livestockDestroyedByWind = "";
    String otherDestructionByWind = "";

    public String getDeath_by_wind() {
        return deathByWind;
    }

    public void setDeath_by_wind(String death_by_wind) {
        this.deathByWind = death_by_wind;
    }

    public String getInjured_by_wind() {
        return injuredByWind;
    }

    public void setInjured_by_wind(String injured_by_wind) {
        this.injuredByWind = injured_by_wind;
    }

    public String getHouse_destroyed_by_wind() {
        return houseDestroyedByWind;
    }

    public void setHouse_destroyed_by_wind(String house_destroyed_by_wind) {
        this.houseDestroyedByWind = house_destroyed_by_wind;
    }

    public String getGrains_destroyed_by_wind() {
        return grainsDestroyedByWind;
    }

    public void setGrains_destroyed_by_wind(String grains_destroyed_by_wind) {
        this.grainsDestroyedByWind = grains_destroyed_by_wind;
    }

    public String getLivestock_destroyed_by_wind() {
        return livestockDestroyedByWind;
    }

    public void setLivestock_destroyed_by_wind(String livestock_destroyed_by_wind) {
        this.livestockDestroyedByWind = livestock_destroyed_by_wind;
    }

    public String getOther_destruction_by_wind() {
        return otherDestructionByWind;
    }

    public void setOther_destruction_by_wind(String other_destruction_by_wind) {
        this.otherDestructionByWind = other_destruction_by_wind;
    }

    /**
     * Drought records starvation instead of death and injury, and has no house or property entry,
     * four fields in all.
     */
    String starvationDueToDrought = "";
    String grainsDestroyedByDrought = "";
    String livestockDestroyedByDrought = "";
    String otherDestructionByDrought = "";

    public String getStarvation_due_to_drought() {
        return starvationDueToDrought;
    }

    public void setStarvation_due_to_drought(String starvation_due_to_drought) {
        this.starvationDueToDrought = starvation_due_to_drought;
    }

    public String getGrains_destroyed_by_drought() {
        return grainsDestroyedByDrought;
    }

    public void setGrains_destroyed_by_drought(String grains_destroyed_by_drought) {
        this.grainsDestroyedByDrought = grains_destroyed_by_drought;
    }

    public String getLivestock_destroyed_by_drought() {
        return livestockDestroyedByDrought;
    }

    public void setLivestock_destroyed_by_drought(String livestock_destroyed_by_drought) {
        this.livestockDestroyedByDrought = livestock_destroyed_by_drought;
    }

    public String getOther_destruction_by_drought() {
        return otherDestructionByDrought;
    }

    public void setOther_destruction_by_drought(String other_destruction_by_drought) {
        this.otherDestructionByDrought = other_destruction_by_drought;
    }

    /**
     * Fire repeats the flood set without land: seven fields.
     */
    String deathByFire = "";
    String injuredByFire = "";
    String houseDestroyedByFire = "";
    String grainsDestroyedByFire = "";
    String livestockDestroyedByFire = "";
    String propertyDestroyedByFire = "";
    String otherDestructionByFire = "";

    public String getDeath_by_fire() {
        return deathByFire;
    }

    public void setDeath_by_fire(String death_by_fire) {
        this.deathByFire = death_by_fire;
    }

    public String getInjured_by_fire() {
        return injuredByFire;
    }

    public void setInjured_by_fire(String injured_by_fire) {
        this.injuredByFire = injured_by_fire;
    }

    public String getHouse_destroyed_by_fire() {
        return houseDestroyedByFire;
    }

    public void setHouse_destroyed_by_fire(String house_destroyed_by_fire) {
        this.houseDestroyedByFire = house_destroyed_by_fire;
    }

    public String getGrains_destroyed_by_fire() {
        return grainsDestroyedByFire;
    }

    public void setGrains_destroyed_by_fire(String grains_destroyed_by_fire) {
        this.grainsDestroyedByFire = grains_destroyed_by_fire;
    }

    public String getLivestock_destroyed_by_fire() {
        return livestockDestroyedByFire;
    }

    public void setLivestock_destroyed_by_fire(String livestock_destroyed_by_fire) {
        this.livestockDestroyedByFire = livestock_destroyed_by_fire;
    }

    public String getProperty_destroyed_by_fire() {
        return propertyDestroyedByFire;
    }

    public void setProperty_destroyed_by_fire(String property_destroyed_by_fire) {
        this.propertyDestroyedByFire = property_destroyed_by_fire;
    }

    public String getOther_destruction_by_fire() {
        return otherDestructionByFire;
    }

    public void setOther_destruction_by_fire(String other_destruction_by_fire) {
        this.otherDestructionByFire = other_destruction_by_fire;
    }

    /**
     * Epidemic records sickness instead of injury and keeps only death, sickness, livestock and
     * other losses.
     */
    String deathByEpidemic = "";
    String sickDueToEpidemic = "";
    String livestockDestroyedByEpidemic = "";
    String otherDestructionByEpidemic = "";

    public String getDeath_by_epidemic() {
        return deathByEpidemic;
    }

    public void setDeath_by_epidemic(String death_by_epidemic) {
        this.deathByEpidemic = death_by_epidemic;
    }

    /**
     * Spelled sick_due_to rather than the injured_by pattern used by most groups, so name-based
     * lookups must use this exact form.
     */
    public String getSick_due_to_epidemic() {
        return sickDueToEpidemic;
    }

    public void setSick_due_to_epidemic(String sick_due_to_epidemic) {
        this.sickDueToEpidemic = sick_due_to_epidemic;
    }

    public String getLivestock_destroyed_by_epidemic() {
        return livestockDestroyedByEpidemic;
    }

    public void setLivestock_destroyed_by_epidemic(String livestock_destroyed_by_epidemic) {
        this.livestockDestroyedByEpidemic = livestock_destroyed_by_epidemic;
    }

    public String getOther_destruction_by_epidemic() {
        return otherDestructionByEpidemic;
    }

    public void setOther_destruction_by_epidemic(String other_destruction_by_epidemic) {
        this.otherDestructionByEpidemic = other_destruction_by_epidemic;
    }

    /**
     * Steal has seven fields; gadiBySteal appears in no other group, and there is no house entry.
     */
    String deathBySteal = "";
    String injuredBySteal = "";
    String grainsDestroyedBySteal = "";
    String livestockDestroyedBySteal = "";
    String propertyDestroyedBySteal = "";
    String gadiBySteal = "";
    String otherDestructionBySteal = "";

    public String getDeath_by_steal() {
        return deathBySteal;
    }

    public void setDeath_by_steal(String death_by_steal) {
        this.deathBySteal = death_by_steal;
    }

    public String getInjured_by_steal() {
        return injuredBySteal;
    }

    public void setInjured_by_steal(String injured_by_steal) {
        this.injuredBySteal = injured_by_steal;
    }

    public String getGrains_destroyed_by_steal() {
        return grainsDestroyedBySteal;
    }

    public void setGrains_destroyed_by_steal(String grains_destroyed_by_steal) {
        this.grainsDestroyedBySteal = grains_destroyed_by_steal;
    }

    public String getLivestock_destroyed_by_steal() {
        return livestockDestroyedBySteal;
    }

    public void setLivestock_destroyed_by_steal(String livestock_destroyed_by_steal) {
        this.livestockDestroyedBySteal = livestock_destroyed_by_steal;
    }

    public String getProperty_destroyed_by_steal() {
        return propertyDestroyedBySteal;
    }

    public void setProperty_destroyed_by_steal(String property_destroyed_by_steal) {
        this.propertyDestroyedBySteal = property_destroyed_by_steal;
    }

    public String getGadi_by_steal() {
        return gadiBySteal;
    }

    public void setGadi_by_steal(String gadi_by_steal) {
        this.gadiBySteal = gadi_by_steal;
    }

    public String getOther_destruction_by_steal() {
        return otherDestructionBySteal;
    }

    public void setOther_destruction_by_steal(String other_destruction_by_steal) {
        this.otherDestructionBySteal = other_destruction_by_steal;
    }

    /**
     * The other-hazard group has only three fields and, unlike every other hazard group, no
     * other-destruction entry.
     */
    String deathByOther = "";
    String sickDueToOther = "";
    String propertyDestroyedByOther = "";

    public String getDeath_by_other() {
        return deathByOther;
    }

    public void setDeath_by_other(String death_by_other) {
        this.deathByOther = death_by_other;
    }

    public String getSick_due_to_other() {
        return sickDueToOther;
    }

    public void setSick_due_to_other(String sick_due_to_other) {
        this.sickDueToOther = sick_due_to_other;
    }

    public String getProperty_destroyed_by_other() {
        return propertyDestroyedByOther;
    }

    public void setProperty_destroyed_by_other(String property_destroyed_by_other) {
        this.propertyDestroyedByOther = property_destroyed_by_other;
    }

    /**
     * propertyInsuranceStatus and propertyInsurance are set independently; nothing here keeps them
     * consistent with each other.
     */
    String propertyInsuranceStatus = "";
    String propertyInsurance = "";

    public String getProperty_insurance_status() {
        return propertyInsuranceStatus;
    }

    public void setProperty_insurance_status(String property_insurance_status) {
        this.propertyInsuranceStatus = property_insurance_status;
    }

    public String getProperty_insurance() {
        return propertyInsurance;
    }

    public void setProperty_insurance(String property_insurance) {
        this.propertyInsurance = property_insurance;
    }

    /**
     * One preparedness answer for each of eight hazards above; steal and other have none.
     */
    String preparednessForFlood = "";
    String preparednessForAnimals = "";
    String preparednessForHail = "";
    String preparednessForEarthquake = "";
    String preparednessForWind = "";
    String preparednessForDrought = "";
    String preparednessForFire = "";
    String preparednessForEpidemic = "";

    /**
     * Preparedness accessors join preparedness_for_ to the same hazard words the loss accessors
     * use, with animals kept plural.
     */
    public String getPreparedness_for_flood() {
        return preparednessForFlood;
    }

    public void setPreparedness_for_flood(String preparedness_for_flood) {
        this.preparednessForFlood = preparedness_for_flood;
    }

    public String getPreparedness_for_animals() {
        return preparednessForAnimals;
    }

    public void setPreparedness_for_animals(String preparedness_for_animals) {
        this.preparednessForAnimals = preparedness_for_animals;
    }

    public String getPreparedness_for_hail() {
        return preparednessForHail;
    }

    public void setPreparedness_for_hail(String preparedness_for_hail) {
        this.preparednessForHail = preparedness_for_hail;
    }

    public String getPreparedness_for_earthquake() {
        return preparednessForEarthquake;
    }

    public void setPreparedness_for_earthquake(String preparedness_for_earthquake) {
        this.preparednessForEarthquake = preparedness_for_earthquake;
    }

    public String getPreparedness_for_wind() {
        return preparednessForWind;
    }

    public void setPreparedness_for_wind(String preparedness_for_wind) {
        this.preparednessForWind = preparedness_for_wind;
    }

    public String getPreparedness_for_drought() {
        return preparednessForDrought;
    }

    public void setPreparedness_for_drought(String preparedness_for_drought) {
        this.preparednessForDrought = preparedness_for_drought;
    }

    public String getPreparedness_for_fire() {
        return preparednessForFire;
    }

    public void setPreparedness_for_fire(String preparedness_for_fire) {
        this.preparednessForFire = preparedness_for_fire;
    }

    public String getPreparedness_for_epidemic() {
        return preparednessForEpidemic;
    }

    public void setPreparedness_for_epidemic(String preparedness_for_epidemic) {
        this.preparednessForEpidemic = preparedness_for_epidemic;
    }

    /**
     * famConflictStatus is stored apart from the seven fc-prefixed fields below, and changing it
     * leaves those untouched.
     */
    String famConflictStatus = "";

    public String getFam_conflict_status() {
        return famConflictStatus;
    }

    public void setFam_conflict_status(String fam_conflict_status) {
        this.famConflictStatus = fam_conflict_status;
    }

    /**
     * Seven fc-prefixed strings, each with its own accessor pair; like every answer here they
     * start empty.
     */
    String fcDeath = "";
    String fcInjured = "";
    String fcDisappeared = "";
    String fcPropertyDestroyed = "";
    String fcIssue = "";
    String fcDisplaced = "";
    String fcSexualAbuse = "";

    public String getFc_death() {
        return fcDeath;
    }

    public void setFc_death(String fc_death) {
        this.fcDeath = fc_death;
    }

    public String getFc_injured() {
        return fcInjured;
    }

    public void setFc_injured(String fc_injured) {
        this.fcInjured = fc_injured;
    }

    public String getFc_disappeared() {
        return fcDisappeared;
    }

    public void setFc_disappeared(String fc_disappeared) {
        this.fcDisappeared = fc_disappeared;
    }

    public String getFc_property_destroyed() {
        return fcPropertyDestroyed;
    }

    public void setFc_property_destroyed(String fc_property_destroyed) {
        this.fcPropertyDestroyed = fc_property_destroyed;
    }

    public String getFc_issue() {
        return fcIssue;
    }

    public void setFc_issue(String fc_issue) {
        this.fcIssue = fc_issue;
    }

    public String getFc_displaced() {
        return fcDisplaced;
    }

    public void setFc_displaced(String fc_displaced) {
        this.fcDisplaced = fc_displaced;
    }

    public String getFc_sexual_abuse() {
        return fcSexualAbuse;
    }

    /**
     * Last accessor pair. A new field needs its own pair in the same snake_case style, since
     * nothing in the class maps names automatically.
     */
    public void setFc_sexual_abuse(String fc_sexual_abuse) {
        this.fcSexualAbuse = fc_sexual_abuse;
    }
}

/*
 * Runs under Robolectric, so the database sits in the test application's storage. Each test writes
 * through DBContainer or LocationModel, or reads ProvinceService, and then checks what the queries
 * return.
 */
package com.belvaro.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvaro.common.database.city.ProvinceService;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.driver.updateLocation.jt808.LocationEntity;
import com.belvaro.driver.updateLocation.jt808.LocationModel;
import com.belvaro.driver.utils.DBContainer;
import com.belvaro.jtt808.LocationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The annotated entities of the app are stored and queried through FunnyDB: read marks of cargos,
 * positions waiting for upload, and the province/city/district lists read from the area data.
 */
@RunWith(RobolectricTestRunner.class)
public class FunnyDBTest {

    @Test
    public void readMarkIsFoundForItsUserAndCargoOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // This is checked before the save, so the later true can only come from this save.
        assertFalse(DBContainer.isCargoReaded(app, 5, 100));
        DBContainer.saveDbCargoReadStatus(app, 5, 100);

        assertTrue(DBContainer.isCargoReaded(app, 5, 100));
        // A different cargo for the same user, and the same cargo for a different user, both give
        // false, so the mark is keyed by the user and cargo pair.
        assertFalse(DBContainer.isCargoReaded(app, 5, 101));
        assertFalse(DBContainer.isCargoReaded(app, 6, 100));
        // An id above 0 shows that the saved row received a generated key.
        assertTrue(DBContainer.getDbCargoReadStatus(app, 5, 100).getId() > 0);
    }

    @Test
    public void positionsAreSavedUpdatedByIdAndDeletedPerDriver() {
        LocationModel model = new LocationModel(RuntimeEnvironment.getApplication());
        LocationHolder holder = new LocationHolder();
        holder.setLatitude(30.5);
        holder.setLongitude(104.1);
        // Driver 8 gets one entity and driver 9 another, so the per-driver queries below have
        // something to tell apart.
        LocationEntity first = model.genLocationEntity(holder, LocationType.NORMAL, 8, 1000L);
        model.saveLocation(first);
        model.saveLocation(model.genLocationEntity(holder, LocationType.NORMAL, 9, 2000L));
        first.setLastUpdateTime(3000L);
        // Saving the same entity again after changing its time must update its row instead of
        // adding one; the size of 1 below confirms this.
        model.saveLocation(first);

        List<LocationEntity> mine = model.findAllByDriverId(8);
        assertEquals(1, mine.size());
        assertEquals(3000L, mine.get(0).getLastUpdateTime());
        assertEquals(30.5, mine.get(0).getLatitude(), 0);

        // The delete removes only driver 8's rows, and driver 9's row is still found afterwards.
        model.deleteByDriverId(8);
        assertNull(model.findFirstByDriverId(8));
        assertEquals(9, model.findFirstByDriverId(9).getDriverId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void provincesCitiesAndDistrictsComeFromTheAreaData() {
        ProvinceService service = ProvinceService.getInstance();
        // The returned map holds the name-to-id map under key 0 and the list of names under key 1.
        // The city and county lookups use the same layout, which is why they are cast the same
        // way.
        Map<Integer, Object> provinces = service.getProvinceInfo();
        assertTrue(((List<String>) provinces.get(1)).contains("四川"));

        long sichuan = ((Map<String, Long>) provinces.get(0)).get("四川");
        Map<Integer, Object> cities = service.getCityInfoByProvinceId(sichuan);
        List<String> names = (List<String>) cities.get(1);
        // The area data gives 21 cities for 四川, in data order beginning with 成都 and then 自贡.
        assertEquals(21, names.size());
        assertEquals(Arrays.asList("成都", "自贡"), names.subList(0, 2));

        long chengdu = ((Map<String, Long>) cities.get(0)).get("成都");
        // The county list for 成都 in this data holds exactly the two names shown.
        assertEquals("[锦江, 武侯]", service.getCountyInfoByCityId(chengdu).get(1).toString());
    }
}

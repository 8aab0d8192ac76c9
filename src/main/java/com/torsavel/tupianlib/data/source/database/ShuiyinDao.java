/*
 * Declares Shuiyin storage: batch insert, lists split by the isDIY flag, distinct categories, and
 * lookup by id.
 */
package com.torsavel.tupianlib.data.source.database;

import com.torsavel.tupianlib.data.entity.Shuiyin;

import java.util.List;

public interface ShuiyinDao {

	void insert(Shuiyin... shuiyins);

	void insert(List<Shuiyin> shuiyins);

	List<Shuiyin> querySystemAll();

	List<Shuiyin> querySystemWithCategory(String category);

	List<Shuiyin> queryDIYAll();

	List<String> queryCategoryAll();

	Shuiyin queryById(int id);

}
